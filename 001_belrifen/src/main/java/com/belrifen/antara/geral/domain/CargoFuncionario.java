/*
 * Holds a record with an id, a code, a name and the user and date of its last stamp, as a JavaBean
 * whose setters notify registered PropertyChangeListeners. Each setter reads the old value, stores
 * the new one and then fires an event through the one changeSupport object, so listeners that call
 * the getters see the updated state. Identity rests on idCargoFuncionario alone, because equals
 * and hashCode read only that id.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class CargoFuncionario implements Serializable{

	private Integer idCargoFuncionario;
	@LookupFilter(maxLenght = 9)
	private String cdCargoFuncionario;
	@LookupProperty(maxLenght = 50)
	private String nmCargoFuncionario;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * One support object per instance holds the listeners and sends events with this bean as their
	 * source. PropertyChangeSupport sends nothing when the old and new values are equal and
	 * non-null, so setting the same value twice notifies only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	public Integer getIdCargoFuncionario() {
		return this.idCargoFuncionario;
	}
	/**
	 * The old value must be read before the assignment so the event can carry both values.
	 * Swapping these two lines would report the new value as the old one.
	 */
	public void setIdCargoFuncionario(final Integer idCargoFuncionario) {
		final Integer oldValue = this.idCargoFuncionario;
		this.idCargoFuncionario = idCargoFuncionario;
		changeSupport.firePropertyChange("idCargoFuncionario", oldValue, idCargoFuncionario);
	}

	public String getCdCargoFuncionario() {
		return this.cdCargoFuncionario;
	}
	public void setCdCargoFuncionario(final String cdCargoFuncionario) {
		final String oldValue = this.cdCargoFuncionario;
		this.cdCargoFuncionario = cdCargoFuncionario;
		changeSupport.firePropertyChange("cdCargoFuncionario", oldValue, cdCargoFuncionario);
	}

	public String getNmCargoFuncionario() {
		return this.nmCargoFuncionario;
	}
	public void setNmCargoFuncionario(final String nmCargoFuncionario) {
		final String oldValue = this.nmCargoFuncionario;
		this.nmCargoFuncionario = nmCargoFuncionario;
		changeSupport.firePropertyChange("nmCargoFuncionario", oldValue, nmCargoFuncionario);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	public void setUsuarioStamp(final String usuarioStamp) {
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}
	public void setDataStamp(final Date dataStamp) {
		final Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}


	/**
	 * Two distinct instances are equal only when both ids are non-null and equal. If either id is
	 * null the result is false, so an instance without an id equals only itself, through the this
	 * == o check.
	 */
	@Override
	public boolean equals(final Object o) {

		if (this == o) {
			return true;
		}
		if (null == o) {
			return false;
		}
		if (!(o instanceof CargoFuncionario)) {
			return false;
		}
		final CargoFuncionario castedObj = (CargoFuncionario) o;
		// Reached only after the instanceof check, so the cast above cannot fail here.
		if(idCargoFuncionario != null && castedObj.getIdCargoFuncionario() != null){
			return idCargoFuncionario.equals(castedObj.getIdCargoFuncionario());
		}
		return false;

	}
	/**
	 * Passes only the class name and the id, which matches the id-only equals. Changing the id
	 * while the object is a HashSet element or a HashMap key leaves the entry under its old hash.
	 */
	@Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(),
                                           idCargoFuncionario);
    }

	

	/**
	 * Prints the id, the name and both stamps; cdCargoFuncionario is not included. The final empty
	 * append adds nothing.
	 */
	@Override
	public String toString() {
		final StringBuffer buffer = new StringBuffer();

		buffer.append("CargoFuncionario:");
		buffer.append(" idCargoFuncionario: ");
		buffer.append(idCargoFuncionario);
		buffer.append(" nmCargoFuncionario: ");
		buffer.append(nmCargoFuncionario);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("");

		return buffer.toString();
	}

}
