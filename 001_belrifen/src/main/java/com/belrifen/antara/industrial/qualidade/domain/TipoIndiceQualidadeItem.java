/*
 * Holds one dated numeric value of a quality index: the parent TipoIndiceQualidade, the day
 * dtIndice as a Joda LocalDate with no time part, the value vlIndice, and the user and time that
 * stamped it. Every setter saves the previous value, stores the new one and then fires a bound
 * property event through a single PropertyChangeSupport. Listeners added with
 * addPropertyChangeListener therefore see each change after the field already holds it. Identity
 * rests on the id alone, because equals and hashCode ignore every other field.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class TipoIndiceQualidadeItem implements Serializable {

	// Fields

	private Integer idTipoIndiceQualidadeItem;
	private TipoIndiceQualidade tipoIndiceQualidade;
	private LocalDate dtIndice;
	private Double vlIndice; 
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * This one support object serves every setter. It is created with this bean as the event
	 * source, so listeners get this item back from getSource.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l ) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l ) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Double getVlIndice() {
		return vlIndice;
	}

	public void setVlIndice(Double vlIndice) {
		// The old value must be read before the assignment. PropertyChangeSupport sends no event
		// when old and new are equal and non-null, so setting 2.5 over 2.5 is silent while setting
		// null over null still fires.
		Double oldValue = this.vlIndice;
		this.vlIndice = vlIndice;
		changeSupport.firePropertyChange("vlIndice", oldValue, this.vlIndice);
	}

	/** default constructor */
	public TipoIndiceQualidadeItem() {
	}


	public Integer getIdTipoIndiceQualidadeItem() {
		return this.idTipoIndiceQualidadeItem;
	}

	public void setIdTipoIndiceQualidadeItem(Integer idTipoIndiceQualidadeItem) {
		Integer oldValue = this.idTipoIndiceQualidadeItem;
		this.idTipoIndiceQualidadeItem = idTipoIndiceQualidadeItem;
		changeSupport.firePropertyChange("idTipoIndiceQualidadeItem", oldValue, this.idTipoIndiceQualidadeItem);
	}

	public TipoIndiceQualidade getTipoIndiceQualidade() {
		return this.tipoIndiceQualidade;
	}

	public void setTipoIndiceQualidade(TipoIndiceQualidade tipoIndiceQualidade) {
		TipoIndiceQualidade oldValue = this.tipoIndiceQualidade;
		this.tipoIndiceQualidade = tipoIndiceQualidade;
		changeSupport.firePropertyChange("tipoIndiceQualidade", oldValue, this.tipoIndiceQualidade);
	}


	public LocalDate getDtIndice() {
		return dtIndice;
	}

	public void setDtIndice(LocalDate dtIndice) {
		LocalDate oldValue = this.dtIndice;
		this.dtIndice = dtIndice;
		changeSupport.firePropertyChange("dtIndice", oldValue, this.dtIndice);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
	}




	/**
	 * Two items with id 7 are equal even if their vlIndice values differ. If either id is null the
	 * result is false, so two distinct unsaved items never match.
	 */
	public boolean equals(Object o) {
		// if same object
		if (this == o) 
			return true;

		// if different type (including null) return false
		if ((o == null) 
				||(!(o instanceof TipoIndiceQualidadeItem))) 
			return false;

		TipoIndiceQualidadeItem castedObj = (TipoIndiceQualidadeItem)o;
		if (this.getIdTipoIndiceQualidadeItem()!= null && castedObj.getIdTipoIndiceQualidadeItem() != null) {
			return this.getIdTipoIndiceQualidadeItem().equals(castedObj.getIdTipoIndiceQualidadeItem());
		}
		else {
			// two transient objects are not equal!
			return false;
		}
	}



	public int hashCode() {
		// The hash is built from the class name and the id only, the same field equals compares.
		// Editing other fields leaves it unchanged.
		return BeanUtils.calculateHashcode(getClass().getName(), this.idTipoIndiceQualidadeItem);
	}

	public String toString() {
		// The output leaves out tipoIndiceQualidade and prints only this bean's own scalar fields.
		StringBuffer buffer = new StringBuffer();
 		buffer.append("[TipoIndiceQualidadeItem:");
		buffer.append(" idTipoIndiceQualidadeItem: ");
		buffer.append(this.idTipoIndiceQualidadeItem);
		buffer.append(" vlIndice: ");
		buffer.append(this.vlIndice);
		buffer.append(" dtIndice: ");
		buffer.append(this.dtIndice);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}
}
