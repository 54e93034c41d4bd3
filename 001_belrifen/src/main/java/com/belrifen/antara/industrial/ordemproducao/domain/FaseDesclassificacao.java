/*
 * Holds one record with an Integer id, a name, a list of TipoOrdemProducao entries and the user
 * and date stamps, as a serializable bean. Each setter reports the old and new value through one
 * shared PropertyChangeSupport, so registered listeners see every change. Identity rests only on
 * the id: equals and hashCode read nothing else. toString and toFormattedString turn the same
 * fields into display text.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class FaseDesclassificacao implements Serializable {
	
	
	/**
	 * Listeners added here get the events fired by every setter below. PropertyChangeSupport skips
	 * the event when the old and new values are equal and non-null, so setting the same value
	 * twice notifies once.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 *  Primary Id of this table.
	 */
	@LookupFilter(maxLenght = 3)
	private Integer idFaseDesclassificacao;

	public Integer getIdFaseDesclassificacao() {
		return this.idFaseDesclassificacao;
	}


	/**
	 * Value of the property 'idFaseDesclassificacao'.
	 * 
	 * @param idFaseDesclassificacao
	 */
	public void setIdFaseDesclassificacao(Integer idFaseDesclassificacao) {
		// The old value is read before the assignment so the event can carry both sides of the
		// change.
		Integer oldValue = this.idFaseDesclassificacao;
		this.idFaseDesclassificacao = idFaseDesclassificacao;
		changeSupport.firePropertyChange("idFaseDesclassificacao", oldValue,
				idFaseDesclassificacao);
	}

	/**
	 *Atributo mapeador do valor do campo <i>Usuario Stamp</i>
	 */
	private String usuarioStamp;

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue,
				usuarioStamp);
	}

	/**
	 *Atributo mapeador do valor do campo <i>Data Stamp</i>
	 */
	private Date dataStamp;

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	@LookupProperty(maxLenght = 60)
	private String nmFaseDesclassificacao;

	public String getNmFaseDesclassificacao() {
		return nmFaseDesclassificacao;
	}

	public void setNmFaseDesclassificacao(String nmFaseDesclassificacao) {
		String oldValue = this.nmFaseDesclassificacao;
		this.nmFaseDesclassificacao = nmFaseDesclassificacao;
		changeSupport.firePropertyChange("nmFaseDesclassificacao", oldValue,
				nmFaseDesclassificacao);
	}

	private List<TipoOrdemProducao> tiposPermitidos;

	/**
	 * The list is handed out by reference, so adding or removing entries in place fires no event;
	 * only replacing it through the setter notifies listeners.
	 */
	public List<TipoOrdemProducao> getTiposPermitidos() {
		return this.tiposPermitidos;
	}

	public void setTiposPermitidos(List<TipoOrdemProducao> tiposPermitidos) {
		List<TipoOrdemProducao> oldValue = this.tiposPermitidos;
		this.tiposPermitidos = tiposPermitidos;
		changeSupport.firePropertyChange("tiposPermitidos", oldValue,
				tiposPermitidos);
	}

	/**
	 * Instance of the java.beans.PropertyChangeSupport class.
	 */
	private PropertyChangeSupport changeSupport;

	{
		// The instance initializer runs before the constructor body, so changeSupport exists
		// before any setter can fire, with this bean as the event source.
		changeSupport = new PropertyChangeSupport(this);
	}

	public FaseDesclassificacao() {
		super();
	}

	/**
	 * Overrides the <code>equals</code> method of the root ancestor class.
	 *
	 * @param o
	 * @return boolean
	 */
	public boolean equals(Object o) {
		// A bean whose id is null equals only itself by reference, so two unsaved beans with the
		// same name are still unequal; the instanceof check also accepts subclasses.
		if (this == o)
			return true;
		if (null == o)
			return false;
		if (!(o instanceof FaseDesclassificacao))
			return false;

		FaseDesclassificacao castedObj = (FaseDesclassificacao) o;
		if ((null != idFaseDesclassificacao) && (null != castedObj.getIdFaseDesclassificacao()))
			return idFaseDesclassificacao.equals(castedObj.getIdFaseDesclassificacao());
		else
			return false;
	}

	/**
	 * Overrides the <code>hashCode</code> method of the root ancestor class.
	 *
	 * @return int
	 */
	public int hashCode() {
		// The hash is built from the class name and the id only, matching equals; assign the id
		// before placing the bean in a hash-based collection, or later lookups will miss it.
		return BeanUtils.calculateHashcode(this.getClass().getName(),
				this.idFaseDesclassificacao);
	}

	public String toFormattedString() {
		// Both id and name must be set, because toString on a null id and concat with a null name
		// throw NullPointerException; id 5 with name "Corte" gives "5 - Corte".
		return getIdFaseDesclassificacao().toString().concat(" - ").concat(getNmFaseDesclassificacao());
	}
	
	/**
	 * Overrides the <code>toString</code> method of the root ancestor class.
	 *
	 * @return String
	 */
	public String toString() {
		// The list of allowed types is left out; only the id, name and stamps are printed.
		StringBuffer buffer = new StringBuffer();

		buffer.append("[FaseDesclassificacao:");		
		buffer.append(" idFaseDesclassificacao: ").append(this.idFaseDesclassificacao);
		buffer.append(" nmFaseDesclassificacao: ").append(this.nmFaseDesclassificacao);
		buffer.append(" dataStamp: ").append(this.dataStamp);
		buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}
}
