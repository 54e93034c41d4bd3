/*
 * Holds one record tying a Medidora to a CampoRomaneioMedidora value, along with the user and date
 * stamps of the change. It is a JavaBean whose setters each fire a bound-property event. Each
 * setter saves the previous value, assigns the new one, and then notifies the listeners registered
 * through the shared PropertyChangeSupport, so a listener added before a setter call receives both
 * the old and the new value.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.enums.CampoRomaneioMedidora;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * POJO RomaneioMedidora
 *
 */
public class RomaneioMedidora implements Serializable {
    private Integer idRomaneioMedidora;
    private Medidora medidora;
    private CampoRomaneioMedidora campoRomaneioMedidora;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * Created with this bean as the event source, so every listener added or removed below lives
     * here. PropertyChangeSupport skips the event when the old and new values are equal and
     * non-null, so setting the same value twice notifies only once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }


    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdRomaneioMedidora() {
        return idRomaneioMedidora;
    }

    public void setIdRomaneioMedidora(Integer idRomaneioMedidora) {
        // The old value must be read before the assignment; otherwise the event would report the
        // new value on both sides.
        Integer oldValue = this.idRomaneioMedidora;
        this.idRomaneioMedidora = idRomaneioMedidora;
        changeSupport.firePropertyChange("idRomaneioMedidora", oldValue, idRomaneioMedidora);
    }

    public Medidora getMedidora() {
        return medidora;
    }

    public void setMedidora(Medidora medidora) {
        Medidora oldValue = this.medidora;
        this.medidora = medidora;
        changeSupport.firePropertyChange("medidora", oldValue, medidora);
    }

    public CampoRomaneioMedidora getCampoRomaneioMedidora() {
        return campoRomaneioMedidora;
    }

    public void setCampoRomaneioMedidora(CampoRomaneioMedidora campoRomaneioMedidora) {
        CampoRomaneioMedidora oldValue = this.campoRomaneioMedidora;
        this.campoRomaneioMedidora = campoRomaneioMedidora;
        changeSupport.firePropertyChange("campoRomaneioMedidora", oldValue, campoRomaneioMedidora);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        // The event is fired on the replacement support, so listeners registered on the previous
        // support stop receiving events from here on, including this one.
        PropertyChangeSupport oldValue = this.changeSupport;
        this.changeSupport = changeSupport;
        changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
    }
}
