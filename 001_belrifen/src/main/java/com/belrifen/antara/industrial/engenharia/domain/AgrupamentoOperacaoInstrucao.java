package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeSupport;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Bean whose identity is the numeric id alone. Setters fire property change events with the old
 * and new value. Name and code are excluded from equals and hashCode.
 */
public class AgrupamentoOperacaoInstrucao implements java.io.Serializable {

	@LookupFilter(maxLenght = 4)
	private java.lang.String cdAgrupamento;		
	@LookupProperty(maxLenght = 60)
	private java.lang.String nmAgrupamento;		
	private java.lang.String usuarioStamp;		
	private java.util.Date dataStamp;	
	private java.lang.Integer id;
	
	/** Propriedade para suportar changeSupport */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Deverá ser utilizado para escutar alterações das propriedades desta classe.
	 * @param l
	 */
	public final void addPropertyChangeListener(java.beans.PropertyChangeListener l) {	
		getChangeSupport().addPropertyChangeListener(l);
	}

	/**
	 * Deverá ser utilizado para remover alterações escutadas pelo
	 * <code>addPropertyChangeListener</code> para esta classe
	 * 
	 * @param l
	 */
	public final void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}

	/** Retorna changeSupport para poder ver listeners de propriedade */
	protected final PropertyChangeSupport getChangeSupport() {
		// Recreates the support after deserialization has left the transient field null. Access
		// listeners through this getter, never through the field.
		if (changeSupport == null) {
			changeSupport = new PropertyChangeSupport(this);
		}
		return changeSupport;
	}
	/**
	 * Access method for id.
	 *
	 * @return the current value of id
	 */
	public java.lang.Integer getId() { 
		return id; 
	}

	/**
	 * Setter method for id.
	 *
	 * @param aId the new value for id
	 */
	public void setId(java.lang.Integer aId) {
		Object oldValue = this.id;
		this.id = aId;
		getChangeSupport().firePropertyChange("id", oldValue, aId);
	}  
	/**
	 * Access method for cdAgrupamento.
	 *
	 * @return the current value of cdAgrupamento
	 */
	public java.lang.String getCdAgrupamento() {
		return cdAgrupamento;
	}

	/**
	 * Setter method for cdAgrupamento.
	 *
	 * @param aCdAgrupamento the new value for cdAgrupamento
	 */
	public void setCdAgrupamento(java.lang.String aCdAgrupamento) {
		Object oldValue = this.cdAgrupamento;
		this.cdAgrupamento = aCdAgrupamento;
		getChangeSupport().firePropertyChange("cdAgrupamento", oldValue, aCdAgrupamento);
	}  		
	/**
	 * Access method for nmAgrupamento.
	 *
	 * @return the current value of nmAgrupamento
	 */
	public java.lang.String getNmAgrupamento() {
		return nmAgrupamento;
	}

	/**
	 * Setter method for nmAgrupamento.
	 *
	 * @param aNmAgrupamento the new value for nmAgrupamento
	 */
	public void setNmAgrupamento(java.lang.String aNmAgrupamento) {
		Object oldValue = this.nmAgrupamento;
		this.nmAgrupamento = aNmAgrupamento;
		getChangeSupport().firePropertyChange("nmAgrupamento", oldValue, aNmAgrupamento);
	}  		
	/**
	 * Access method for usuarioStamp.
	 *
	 * @return the current value of usuarioStamp
	 */
	public java.lang.String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Setter method for usuarioStamp.
	 *
	 * @param aUsuarioStamp the new value for usuarioStamp
	 */
	public void setUsuarioStamp(java.lang.String aUsuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = aUsuarioStamp;
		getChangeSupport().firePropertyChange("usuarioStamp", oldValue, aUsuarioStamp);
	}  		
	/**
	 * Access method for dataStamp.
	 *
	 * @return the current value of dataStamp
	 */
	public java.util.Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * Setter method for dataStamp.
	 *
	 * @param aDataStamp the new value for dataStamp
	 */
	public void setDataStamp(java.util.Date aDataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = aDataStamp;
		getChangeSupport().firePropertyChange("dataStamp", oldValue, aDataStamp);
	}  		
	public boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj instanceof AgrupamentoOperacaoInstrucao) {
			final AgrupamentoOperacaoInstrucao other = (AgrupamentoOperacaoInstrucao) obj;
			// Two distinct instances without an id are never equal, even if all their other fields
			// match. An unsaved object therefore only equals itself.
			return getId() != null && other.getId() != null ? getId().equals(other.getId()) : false;
		} else {
			return false;
		}
	}

	public int hashCode() {
		// A null id still gives a fixed hash, so every unsaved instance shares one bucket. Setting
		// the id changes the hash, which strands an object already stored in a HashSet or HashMap.
		return new HashCodeBuilder().append(getId()).toHashCode();
	}
}
