/*
 * Holds one CircuitoTesteFisico entry: its id, a sequence number, the hours to wait before a
 * retest, a TipoCircuitoTesteFisico, the owning GrupoTeste and the audit stamp. It is a bound
 * JavaBean whose setters all go through getChangeSupport, so notification still works after
 * deserialization. Equality and hashing depend only on the id, which ties identity to persisted
 * records.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class CircuitoTesteFisico implements Serializable {
		
	private Integer idCircuitoTesteFisico;
	private Integer sqCircuitoTesteFisico;
	private Integer nrHorasEsperaReTeste;
	
	private TipoCircuitoTesteFisico tipoCircuito;
	
	private GrupoTeste grupoTeste;
	
	private String usuarioStamp;
	private Date dataStamp;
		  
	/**
	 * Marked transient, so listeners are not written out when the object is serialized. After
	 * deserialization the field is null, because field initializers do not run again, and
	 * getChangeSupport recreates it when it is first needed.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/*
	 * Functional Methods
	 */
	/**
	 * Adds PropertyChangeListener.
	 *
	 * @param l PropertyChangeListener.
	 */
	public final void addPropertyChangeListener(PropertyChangeListener l) {
		// Goes through getChangeSupport instead of the field, so a listener added to a
		// deserialized instance does not hit a null field.
		getChangeSupport().addPropertyChangeListener(l);
	}

	/**
	 * Removes PropertyChangeListener.
	 *
	 * @param l PropertyChangeListener.
	 */
	public final void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}
	/**
	 * Returns PropertyChangeSupport.
	 * @see java.beans.PropertyChangeSupport
	 *
	 * @return PropertyChangeSupport.
	 */
	protected final PropertyChangeSupport getChangeSupport() {
		// Lazy creation: any caller, including a subclass, gets a usable support object even after
		// deserialization. A new support object starts with no listeners, so listeners registered
		// before serialization must be added again.
		if (changeSupport == null) {
			changeSupport = new PropertyChangeSupport(this);
		}
		return changeSupport;
	}
	
	/**
	 * @return the idCircuitoTesteFisico
	 */
	public Integer getIdCircuitoTesteFisico() {
		return idCircuitoTesteFisico;
	}
	/**
	 * @param idCircuitoTesteFisico the idCircuitoTesteFisico to set
	 */
	public void setIdCircuitoTesteFisico(Integer idCircuitoTesteFisico) {
		Object oldValue = this.idCircuitoTesteFisico;
		this.idCircuitoTesteFisico = idCircuitoTesteFisico;
		// Each setter fires after the assignment, so listeners that read the getter see the new
		// value. No event fires when the old and new values are equal and non-null.
		getChangeSupport().firePropertyChange("idCircuitoTesteFisico", oldValue, idCircuitoTesteFisico);
	}
	/**
	 * @return the sqCircuitoTesteFisico
	 */
	public Integer getSqCircuitoTesteFisico() {
		return sqCircuitoTesteFisico;
	}
	/**
	 * @param sqCircuitoTesteFisico the sqCircuitoTesteFisico to set
	 */
	public void setSqCircuitoTesteFisico(Integer sqCircuitoTesteFisico) {
		Object oldValue = this.sqCircuitoTesteFisico;
		this.sqCircuitoTesteFisico = sqCircuitoTesteFisico;
		getChangeSupport().firePropertyChange("sqCircuitoTesteFisico", oldValue, sqCircuitoTesteFisico);
	}
	/**
	 * @return the nrHorasEsperaReTeste
	 */
	public Integer getNrHorasEsperaReTeste() {
		return nrHorasEsperaReTeste;
	}
	/**
	 * @param nrHorasEsperaReTeste the nrHorasEsperaReTeste to set
	 */
	public void setNrHorasEsperaReTeste(Integer nrHorasEsperaReTeste) {
		Object oldValue = this.nrHorasEsperaReTeste;
		this.nrHorasEsperaReTeste = nrHorasEsperaReTeste;
		getChangeSupport().firePropertyChange("nrHorasEsperaReTeste", oldValue, nrHorasEsperaReTeste);
	}
	/**
	 * @return the tipoCircuito
	 */
	public TipoCircuitoTesteFisico getTipoCircuito() {
		return tipoCircuito;
	}
	/**
	 * @param tipoCircuito the tipoCircuito to set
	 */
	public void setTipoCircuito(TipoCircuitoTesteFisico tipoCircuito) {
		Object oldValue = this.tipoCircuito;
		this.tipoCircuito = tipoCircuito;
		getChangeSupport().firePropertyChange("tipoCircuito", oldValue, tipoCircuito);
	}
	/**
	 * @return the grupoTeste
	 */
	public GrupoTeste getGrupoTeste() {
		return grupoTeste;
	}
	/**
	 * @param grupoTeste the grupoTeste to set
	 */
	public void setGrupoTeste(GrupoTeste grupoTeste) {
		Object oldValue = this.grupoTeste;
		this.grupoTeste = grupoTeste;
		getChangeSupport().firePropertyChange("grupoTeste", oldValue, grupoTeste);
	}
	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		getChangeSupport().firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}
	/**
	 * @param dataStamp the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		getChangeSupport().firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	@Override
	public String toString() {
		// Uses a multi-line layout and leaves out the audit stamp. The group is appended in
		// summary form, so GrupoTeste's own toString is not called, which keeps the output short
		// and avoids recursing into the group.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
							.append("idCircuitoTesteFisico", getIdCircuitoTesteFisico())
							.append("sqCircuitoTesteFisico", getSqCircuitoTesteFisico())
							.append("grupoTeste", getGrupoTeste(),false)
							.append("tipoCircuito", getTipoCircuito())
							.append("nrHorasEsperaReTeste", getNrHorasEsperaReTeste())
							.toString();
	}
	@Override
	public int hashCode() {
		// The hash is based on the id alone, which matches equals. Because the hash changes when
		// the id changes, an instance must get its id before it is placed in a HashSet or used as
		// a HashMap key, and the id must not change while it is there.
		return new HashCodeBuilder().append(getIdCircuitoTesteFisico()).toHashCode();
	}
	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;		
		
		if (obj instanceof CircuitoTesteFisico) {
			CircuitoTesteFisico other = (CircuitoTesteFisico) obj;							  		    
			// Two instances with null ids are equal only when they are the same object. For
			// example, two unsaved circuits with identical fields compare unequal, while two
			// objects that both have id 7 compare equal whatever their other fields hold.
			return (getIdCircuitoTesteFisico() != null && 
					getIdCircuitoTesteFisico().equals(other.getIdCircuitoTesteFisico()));
		} 
		
		return false;
	}
	
	
	
}
