/*
 * Holds one municipality record as a serializable bean, with an integer id, a name, a string code,
 * a reference to its EstadoIbge, and the user and date of the last stamp. Each setter records the
 * prior value, stores the new one and then notifies listeners through the shared
 * PropertyChangeSupport. There are no equals, hashCode or toString overrides, so comparison and
 * printing use the Object defaults.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class MunicipioIbge implements Serializable {

    @LookupFilter(maxLenght=9)
    private Integer idMunicipioIbge;

    @LookupProperty(maxLenght=50)
    private String nmMunicipioIbge;

    private EstadoIbge estadoIbge;

    private String cdMunicipioIbge;

    private Date dataStamp;

    private String usuarioStamp;

    /**
     * Per-instance event hub. Listeners registered here hear about changes to any of the six
     * properties, and each event carries the field name as its property name.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
    public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

    public Integer getIdMunicipioIbge() {
        return idMunicipioIbge;
    }

    public void setIdMunicipioIbge(Integer idMunicipioIbge) {
        final Integer oldValue = this.idMunicipioIbge;
        this.idMunicipioIbge = idMunicipioIbge;
        changeSupport.firePropertyChange("idMunicipioIbge", oldValue, idMunicipioIbge);
    }

    public EstadoIbge getEstadoIbge() {
        return estadoIbge;
    }

    public void setEstadoIbge(EstadoIbge estadoIbge) {
        // Only the reference is stored and reported. PropertyChangeSupport skips equal non-null
        // pairs, so whether replacing the state with an equal one fires an event depends on
        // EstadoIbge's equals.
        final EstadoIbge oldValue = this.estadoIbge;
        this.estadoIbge = estadoIbge;
        changeSupport.firePropertyChange("estadoIbge", oldValue, estadoIbge);
    }

    public String getCdMunicipioIbge() {
        return cdMunicipioIbge;
    }

    public void setCdMunicipioIbge(String cdMunicipioIbge) {
        // The code is held as a String, so a value such as "0012" keeps its leading zeros, which
        // an Integer field would drop.
        final String oldValue = this.cdMunicipioIbge;
        this.cdMunicipioIbge = cdMunicipioIbge;
        changeSupport.firePropertyChange("cdMunicipioIbge", oldValue, cdMunicipioIbge);
    }

    public String getNmMunicipioIbge() {
        return nmMunicipioIbge;
    }

    public void setNmMunicipioIbge(String nmMunicipioIbge) {
        final String oldValue = this.nmMunicipioIbge;
        this.nmMunicipioIbge = nmMunicipioIbge;
        changeSupport.firePropertyChange("nmMunicipioIbge", oldValue, nmMunicipioIbge);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        final Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        final String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
}
