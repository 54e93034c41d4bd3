/*
 * Records one characteristic detail chosen for an analysis item, together with the user and date
 * stamps. Each setter swaps the value and then reports the old and new value through changeSupport
 * to bound listeners. The static create factory builds a partly filled instance from a detail and
 * a user name. The caller then has to link the owning item and set the id and date through the
 * setters.
 */
package com.belrifen.antara.venda.pedido.analise.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemAnaliseCriticaLampada implements Serializable {

    private Integer idItemAnaliseCriticaLampada;
    private DetalheCaracteristica detalheCaracteristica;
    private ItemAnaliseCritica itemAnaliseCritica;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Package-private, unlike the other fields, so classes in the same package can reach it
     * directly. Every setter fires its event through it.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdItemAnaliseCriticaLampada() {
        return idItemAnaliseCriticaLampada;
    }

    public void setIdItemAnaliseCriticaLampada(Integer idItemAnaliseCriticaLampada) {
        Object oldValue = this.idItemAnaliseCriticaLampada;
        this.idItemAnaliseCriticaLampada = idItemAnaliseCriticaLampada;
        changeSupport.firePropertyChange("idItemAnaliseCriticaLampada", oldValue, idItemAnaliseCriticaLampada);
    }

    public DetalheCaracteristica getDetalheCaracteristica() {
        return detalheCaracteristica;
    }

    public void setDetalheCaracteristica(DetalheCaracteristica detalheCaracteristica) {
        Object oldValue = this.detalheCaracteristica;
        this.detalheCaracteristica = detalheCaracteristica;
        changeSupport.firePropertyChange("detalheCaracteristica", oldValue, detalheCaracteristica);
    }

    public ItemAnaliseCritica getItemAnaliseCritica() {
        return itemAnaliseCritica;
    }

    public void setItemAnaliseCritica(ItemAnaliseCritica itemAnaliseCritica) {
        Object oldValue = this.itemAnaliseCritica;
        this.itemAnaliseCritica = itemAnaliseCritica;
        changeSupport.firePropertyChange("itemAnaliseCritica", oldValue, itemAnaliseCritica);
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

    /**
     * Sets only the detail and the user stamp. The id, the owning item and the date stay null
     * until their setters are called. The events fired here are lost, because listeners can only
     * be added to the object after it is returned. A null detail is accepted and stored as is.
     */
    public static ItemAnaliseCriticaLampada create(DetalheCaracteristica dc, String usuarioStamp) {
        ItemAnaliseCriticaLampada item = new ItemAnaliseCriticaLampada();
        item.setDetalheCaracteristica(dc);
        item.setUsuarioStamp(usuarioStamp);
        return item;
    }

}
