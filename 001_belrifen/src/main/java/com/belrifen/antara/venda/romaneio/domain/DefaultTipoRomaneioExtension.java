/*
 * Provides a plain TipoRomaneioExtension that holds a TipoRomaneio and its id, firing java.beans
 * property changes when either is set. The support object is protected so subclasses can fire
 * events for the properties they add through the same listener list.
 */
package com.belrifen.antara.venda.romaneio.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DefaultTipoRomaneioExtension implements TipoRomaneioExtension {
    
    private Integer idTipoRomaneio;
    private TipoRomaneio tipoRomaneio;
    
    /**
     * Events fired here are skipped when the old and new values are equal and non-null, as
     * java.beans support does.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
    
    public TipoRomaneio getTipoRomaneio() {
        return tipoRomaneio;
    }

    public void setTipoRomaneio(TipoRomaneio tipoRomaneio) {
        Object oldValue = this.tipoRomaneio;
        this.tipoRomaneio = tipoRomaneio;
        changeSupport.firePropertyChange("tipoRomaneio", oldValue, tipoRomaneio);
    }

    /**
     * @return the idTipoRomaneio
     */
    public Integer getIdTipoRomaneio() {
        return idTipoRomaneio;
    }

    /**
     * @param idTipoRomaneio the idTipoRomaneio to set
     */
    public void setIdTipoRomaneio(Integer idTipoRomaneio) {
        // The id and the linked TipoRomaneio are set independently, so setting one does not update
        // the other.
        Object oldValue = this.idTipoRomaneio;
        this.idTipoRomaneio = idTipoRomaneio;
        changeSupport.firePropertyChange("idTipoRomaneio", oldValue, idTipoRomaneio);

    }
    
}
