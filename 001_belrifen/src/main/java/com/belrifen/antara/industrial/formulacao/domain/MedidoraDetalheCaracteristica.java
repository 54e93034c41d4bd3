/*
 * Links a Medidora to a DetalheCaracteristica under a code of its own, together with user and
 * timestamp fields, as a JavaBean with its own PropertyChangeSupport.
 * Medidora.findMedidoraDetalheByCodigo matches entries on cdMedidoraDetalheCaracteristica and on
 * the caracteristica reached through detalheCaracteristica, so both must be set on any entry
 * placed in a Medidora's list.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class MedidoraDetalheCaracteristica implements Serializable {

    private Integer idMedidoraDetalheCaracteristica;
    /**
     * This is a back-reference to the owning Medidora. Setting it does not add this entry to that
     * Medidora's list, and adding the entry to the list does not set this field.
     */
    private Medidora medidora;
    private String cdMedidoraDetalheCaracteristica;
    /**
     * It is stored alongside detalheCaracteristica, but the Medidora lookup ignores it and uses
     * the characteristic of detalheCaracteristica instead, so the two can disagree without
     * changing search results.
     */
    private CaracteristicaEnum dmCaracteristica;
    private DetalheCaracteristica detalheCaracteristica;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * It is created with this bean as the event source. Listeners added below receive every
     * setter's change unless the old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdMedidoraDetalheCaracteristica() {
        return idMedidoraDetalheCaracteristica;
    }

    /**
     * Each setter captures the old value in a local before assigning, the two-statement form of
     * the one-line setters in Medidora, so the event carries the previous value and then the new
     * one.
     */
    public void setIdMedidoraDetalheCaracteristica(Integer idMedidoraDetalheCaracteristica) {
        Object oldValue = this.idMedidoraDetalheCaracteristica;
        this.idMedidoraDetalheCaracteristica = idMedidoraDetalheCaracteristica;
        changeSupport.firePropertyChange("idMedidoraDetalheCaracteristica", oldValue, idMedidoraDetalheCaracteristica);
    }

    public Medidora getMedidora() {
        return medidora;
    }

    public void setMedidora(Medidora medidora) {
        Object oldValue = this.medidora;
        this.medidora = medidora;
        changeSupport.firePropertyChange("medidora", oldValue, medidora);
    }

    public String getCdMedidoraDetalheCaracteristica() {
        return cdMedidoraDetalheCaracteristica;
    }

    public void setCdMedidoraDetalheCaracteristica(String cdMedidoraDetalheCaracteristica) {
        Object oldValue = this.cdMedidoraDetalheCaracteristica;
        this.cdMedidoraDetalheCaracteristica = cdMedidoraDetalheCaracteristica;
        changeSupport.firePropertyChange("cdMedidoraDetalheCaracteristica", oldValue, cdMedidoraDetalheCaracteristica);
    }

    public CaracteristicaEnum getDmCaracteristica() {
        return dmCaracteristica;
    }

    public void setDmCaracteristica(CaracteristicaEnum dmCaracteristica) {
        Object oldValue = this.dmCaracteristica;
        this.dmCaracteristica = dmCaracteristica;
        changeSupport.firePropertyChange("dmCaracteristica", oldValue, dmCaracteristica);
    }

    public DetalheCaracteristica getDetalheCaracteristica() {
        return detalheCaracteristica;
    }

    public void setDetalheCaracteristica(DetalheCaracteristica detalheCaracteristica) {
        Object oldValue = this.detalheCaracteristica;
        this.detalheCaracteristica = detalheCaracteristica;
        changeSupport.firePropertyChange("detalheCaracteristica", oldValue, detalheCaracteristica);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
}
