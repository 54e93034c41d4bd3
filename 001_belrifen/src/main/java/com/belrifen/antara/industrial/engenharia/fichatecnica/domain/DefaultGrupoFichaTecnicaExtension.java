/*
 * Extension entity linked to a GrupoFichaTecnica both by idGrupoFichaTecnica and by an object
 * reference. The two are set independently, and neither setter updates the other. Both setters
 * fire property change events. The listener methods and setters all reach the transient change
 * support through getChangeSupport rather than the field. Identity rests only on
 * idGrupoFichaTecnica, which hashCode, equals and toString all use.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Entidade GrupoFichaTecnica Extension
 */
public class DefaultGrupoFichaTecnicaExtension implements GrupoFichaTecnicaExtension {
	
    /**
     * IdGrupoFichaTecnica
     */
	private Integer idGrupoFichaTecnica;

    /**
     * grupoFichaTecnica
     */		
	private GrupoFichaTecnica grupoFichaTecnica;

	/**
	 * Change Support 
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners added here are not serialized, because the transient support is recreated empty
	 * after deserialization.
	 */
	public final void addPropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}

	public final void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}
	
	/**
	 * Recria o change support quando ausente (campo transient após desserialização).
	 */
	protected final PropertyChangeSupport getChangeSupport() {
		if(changeSupport == null)
			changeSupport = new PropertyChangeSupport(this);
		return changeSupport;
	}	

    /**
     * Retorna IdGrupoFichaTecnica
     * 
     * @return IdGrupoFichaTecnica
     */
	public Integer getIdGrupoFichaTecnica() {
		return idGrupoFichaTecnica;
	}

    /**
     * Altera IdGrupoFichaTecnica
     * 
     * @param idGrupoFichaTecnica
     */
	public void setIdGrupoFichaTecnica(Integer idGrupoFichaTecnica) {
		Object oldValue = this.idGrupoFichaTecnica;
		this.idGrupoFichaTecnica = idGrupoFichaTecnica;
		// This id feeds hashCode, so changing it while the instance sits in a hash-based
		// collection makes lookups miss it.
		this.getChangeSupport().firePropertyChange("idGrupoFichaTecnica",oldValue, idGrupoFichaTecnica);
	}

    /**
     * Retorna grupoFichaTecnica
     * 
     * @return grupoFichaTecnica
     */
	public GrupoFichaTecnica getGrupoFichaTecnica() {
		return grupoFichaTecnica;
	}

    /**
     * Altera grupoFichaTecnica
     * 
     * @param grupoFichaTecnica
     */
	public void setGrupoFichaTecnica(GrupoFichaTecnica grupoFichaTecnica) {
		Object oldValue = this.grupoFichaTecnica;
		this.grupoFichaTecnica = grupoFichaTecnica;
		this.getChangeSupport().firePropertyChange("grupoFichaTecnica",oldValue, grupoFichaTecnica);
	}

	@Override
	public int hashCode() {
		// The class name is part of the hash, so a subclass instance with the same id hashes
		// differently.
		return BeanUtils.calculateHashcode(getClass().getName(),this.idGrupoFichaTecnica);
	}      

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The getClass comparison means a subclass instance never equals a
		// DefaultGrupoFichaTecnicaExtension, even with the same id.
		if (obj == null || getClass() != obj.getClass())
			return false;
		DefaultGrupoFichaTecnicaExtension other = (DefaultGrupoFichaTecnicaExtension) obj;
		// With a null id an instance equals only itself, which the identity check above catches.
		// For example, two new instances a and b with null ids give a.equals(b) false but
		// a.equals(a) true.
		if (this.idGrupoFichaTecnica == null) {
			return false;
		} else if (!this.idGrupoFichaTecnica.equals(other.idGrupoFichaTecnica)) {
			return false;
		}
		return true;
	}      
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// The output looks like "[GrupoFichaTecnicaExtension idGrupoFichaTecnica=5]", with "null"
		// printed when the id is unset.
		sb.append("[GrupoFichaTecnicaExtension idGrupoFichaTecnica=").append(this.idGrupoFichaTecnica).append("]");		
		return sb.toString();
	}

}
