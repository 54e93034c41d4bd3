/*
 * Holds a record with a number, a NotaCliente link, a freight value (vlFrete), two code strings
 * and an audit date and user, as a bean whose every setter reports the change to registered
 * PropertyChangeListeners. Identity is idConhecimento alone: equals and hashCode look only at it,
 * so two instances loaded separately with the same id match in sets and maps, while instances
 * without an id match only themselves.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class Conhecimento implements Serializable {

	private Integer idConhecimento;
	private String nrConhecimento;
	private NotaCliente notaCliente;
	private Double vlFrete;
	private String dmSiglaFrete;
	private String dmViaTransporte;
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * One PropertyChangeSupport per instance, with this object as the event source. Each setter
	 * reads the old value before assigning so that the event carries both values.
	 * PropertyChangeSupport sends no event when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners registered here receive events for every property; this class offers no
	 * per-property variant.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);	
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);	
	}
	
	public String getDmSiglaFrete() {
		return dmSiglaFrete;
	}

	public void setDmSiglaFrete(String dmSiglaFrete) {
		String oldValue = this.dmSiglaFrete;
		this.dmSiglaFrete = dmSiglaFrete;
		changeSupport.firePropertyChange("dmSiglaFrete", oldValue, dmSiglaFrete);
	}

	public String getDmViaTransporte() {
		return dmViaTransporte;
	}

	public void setDmViaTransporte(String dmViaTransporte) {
		String oldValue = this.dmViaTransporte;
		this.dmViaTransporte = dmViaTransporte;
		changeSupport.firePropertyChange("dmViaTransporte", oldValue, dmViaTransporte);
	}

	public Integer getIdConhecimento() {
		return this.idConhecimento;
	}

	public void setIdConhecimento(Integer idConhecimento) {
		Integer oldValue = this.idConhecimento;
		this.idConhecimento = idConhecimento;
		changeSupport.firePropertyChange("idConhecimento", oldValue, idConhecimento);
	}

	public NotaCliente getNotaCliente() {
		return this.notaCliente;
	}

	/**
	 * Replaces only the linked NotaCliente reference and fires "notaCliente"; this setter does
	 * nothing on the NotaCliente side.
	 */
	public void setNotaCliente(NotaCliente notaCliente) {
		NotaCliente oldValue = this.notaCliente;
		this.notaCliente = notaCliente;
		changeSupport.firePropertyChange("notaCliente", oldValue, notaCliente);
	}

	public String getNrConhecimento() {
		return this.nrConhecimento;
	}

	public void setNrConhecimento(String nrConhecimento) {
		String oldValue = this.nrConhecimento;
		this.nrConhecimento = nrConhecimento;
		changeSupport.firePropertyChange("nrConhecimento", oldValue, nrConhecimento);
	}

	public Double getVlFrete() {
		return this.vlFrete;
	}

	public void setVlFrete(Double vlFrete) {
		Double oldValue = this.vlFrete;
		this.vlFrete = vlFrete;
		changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Equals object
	 * 
	 * @param o
	 *            the object to compare
	 * @return true if equals or false otherwise
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof Conhecimento)) {
			return false;
		}
		Conhecimento castedObj = (Conhecimento) o;
		// Both ids must be non-null. An instance with a null id is never equal to any other
		// instance, even one that also has a null id, and equals only itself through the identity
		// check above.
		if (this.idConhecimento != null && castedObj.getIdConhecimento() != null) {
			return this.idConhecimento.equals(castedObj.getIdConhecimento());
		} else {
			return false;
		}
	}

	/**
	 * To String
	 * 
	 * @return String with values
	 */
	public String toString() {
		// Leaves out notaCliente, so printing a Conhecimento does not also print the linked note.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[Conhecimento:");
		buffer.append(" idConhecimento: ").append(this.idConhecimento);
		buffer.append(" nrConhecimento: ").append(this.nrConhecimento);
		buffer.append(" vlFrete: ").append(this.vlFrete);
		buffer.append(" dmSiglaFrete: ").append(this.dmSiglaFrete);
		buffer.append(" dmViaTransporte: ").append(this.dmViaTransporte);
		buffer.append(" dataStamp: ").append(this.dataStamp);
		buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Calculate hashcode
	 * 
	 * @return the hashcode
	 */
	public int hashCode() {
		// Mixes the runtime class name with the id, which keeps the hash in step with equals,
		// since equals also compares only ids. An instance whose id is assigned later can get a
		// different hash, so it should not sit in a hash-based collection while its id changes.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idConhecimento);
	}

}
