/*
 * Holds one country record as a JavaBean. Each setter saves the prior value, stores the new one
 * and then notifies registered listeners through the shared PropertyChangeSupport, so bound views
 * see each edit.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class PaisIbge  implements Serializable {

	/**
	 * Each instance gets its own support object, with this bean as the event source. Listeners
	 * added here receive an event from each setter unless the old and new values are equal. For
	 * example, setting nmPaisIbge to the name it already holds fires nothing.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	@LookupFilter(maxLenght = 5)
	private Integer cdPaisIbge;

	@LookupProperty(maxLenght = 60)
	private String nmPaisIbge;

	/**
	 * Kept apart from cdPaisIbge, and no method here links the two. The class defines no equals or
	 * hashCode, so two records with the same id still compare by identity.
	 */
	private Integer idPaisIbge;

	private Date dataStamp;

	private String usuarioStamp;

	public Integer getIdPaisIbge() {
		return idPaisIbge;
	}

	public void setIdPaisIbge(Integer idPaisIbge) {
		Integer oldValue = this.idPaisIbge;
		this.idPaisIbge = idPaisIbge;
		changeSupport.firePropertyChange("idPaisIbge", oldValue, idPaisIbge);
	}

	public Integer getCdPaisIbge() {
		return cdPaisIbge;
	}

	public void setCdPaisIbge(Integer cdPaisIbge) {
		Integer oldValue = this.cdPaisIbge;
		this.cdPaisIbge = cdPaisIbge;
		changeSupport.firePropertyChange("cdPaisIbge", oldValue, cdPaisIbge);
	}

	public String getNmPaisIbge() {
		return nmPaisIbge;
	}

	public void setNmPaisIbge(String nmPaisIbge) {
		String oldValue = this.nmPaisIbge;
		this.nmPaisIbge = nmPaisIbge;
		changeSupport.firePropertyChange("nmPaisIbge", oldValue, nmPaisIbge);
	}

    
    public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

    
    public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

}
