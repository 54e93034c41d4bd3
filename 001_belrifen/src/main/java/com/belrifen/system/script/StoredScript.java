/*
 * A persisted script record holding an id, a name, the source text, and user and date stamps. Each
 * setter fires a PropertyChangeEvent to the registered listeners.
 */
package com.belrifen.system.script;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class StoredScript implements Serializable {

	private Integer idScript;
	private String nmScript;
	private String txCodigo;
	private String usuarioStamp;
	private Date dataStamp;
    /**
     * Transient, so it is not serialized; after deserialization the field is null until
     * getChangeSupport recreates it.
     */
    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public final void addPropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().removePropertyChangeListener(l);
    }

    /**
     * Creating the support lazily here lets listeners and setters work on instances whose field
     * came back null.
     */
    protected final PropertyChangeSupport getChangeSupport() {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        return changeSupport;
    }
	
	public Integer getIdScript() {
		return idScript;
	}
	public void setIdScript(Integer idScript) {
		// PropertyChangeSupport fires only when the old and new values differ, so setting an equal
		// non-null value notifies no one.
		Object oldValue = this.idScript;
		this.idScript = idScript;
		getChangeSupport().firePropertyChange("idScript", oldValue, idScript);
	}
	
	
	public String getNmScript() {
		return nmScript;
	}
	public void setNmScript(String nmScript) {
		Object oldValue = this.nmScript;
		this.nmScript = nmScript;
		getChangeSupport().firePropertyChange("nmScript", oldValue, nmScript);
	}
	
	
	public String getTxCodigo() {
		return txCodigo;
	}
	public void setTxCodigo(String txCodigo) {
		Object oldValue = this.txCodigo;
		this.txCodigo = txCodigo;
		getChangeSupport().firePropertyChange("txCodigo", oldValue, txCodigo);
	}
	
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		getChangeSupport().firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		getChangeSupport().firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	

	
}
