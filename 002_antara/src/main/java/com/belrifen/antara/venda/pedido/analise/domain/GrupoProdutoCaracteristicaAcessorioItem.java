/*
 * Serializable bean for one item that ties a CaracteristicaAcessorio to its own id, with user and
 * date stamps. Only the id and characteristic setters fire property-change events through the
 * shared support. The two stamp setters assign silently, so listeners see only those two
 * properties change.
 */
package com.belrifen.antara.venda.pedido.analise.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class GrupoProdutoCaracteristicaAcessorioItem implements Serializable{

    private Integer idGrupoProdutoCaracteristicaAcessorio;
    private CaracteristicaAcessorio caracteristicaAcessorio;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * Shared by both event-firing setters. Listeners added below receive only
     * idGrupoProdutoCaracteristicaAcessorio and caracteristicaAcessorio events.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l){
        changeSupport.removePropertyChangeListener(l);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * No event is fired, so changes to the audit stamps stay invisible to bound listeners.
     */
    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    public Date getDataStamp() {

        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }

    public Integer getIdGrupoProdutoCaracteristicaAcessorio() {
        return idGrupoProdutoCaracteristicaAcessorio;
    }

    public void setIdGrupoProdutoCaracteristicaAcessorio(Integer idGrupoProdutoCaracteristicaAcessorio) {
        // Captures the old id before assignment so the event carries both values. Setting an equal
        // Integer again fires nothing, because equal non-null values are skipped.
        Object oldValue = this.idGrupoProdutoCaracteristicaAcessorio;
        this.idGrupoProdutoCaracteristicaAcessorio = idGrupoProdutoCaracteristicaAcessorio;
        changeSupport.firePropertyChange("idGrupoProdutoCaracteristicaAcessorio",oldValue,idGrupoProdutoCaracteristicaAcessorio);
    }

    public CaracteristicaAcessorio getCaracteristicaAcessorio() {
        return caracteristicaAcessorio;
    }

    /**
     * Replacing the characteristic with an equal object fires nothing. Setting it from null, or
     * clearing it to null, always fires.
     */
    public void setCaracteristicaAcessorio(CaracteristicaAcessorio caracteristicaAcessorio) {
        Object oldValue = this.caracteristicaAcessorio;
        this.caracteristicaAcessorio = caracteristicaAcessorio;
        changeSupport.firePropertyChange("caracteristicaAcessorio",oldValue,caracteristicaAcessorio);
    }

}
