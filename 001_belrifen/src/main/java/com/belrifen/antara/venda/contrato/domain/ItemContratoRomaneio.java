/*
 * A serializable bean that links one ItemContratoVendas to one RomaneioItem, with its own id, a
 * cdEmpresa number and a user and date stamp, in the same shape as ItemContratoPedido. Setters
 * capture the old value, assign the new one and fire a property change through one shared
 * PropertyChangeSupport, so each update reaches the listeners added through
 * addPropertyChangeListener.
 */
package com.belrifen.antara.venda.contrato.domain;

import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemContratoRomaneio implements Serializable {
    private Integer idItemContratoRomaneio;
    private Integer cdEmpresa;
    private RomaneioItem romaneioItem;
    /**
     * The accessors and their events use the singular name itemContratoVenda although the type is
     * ItemContratoVendas.
     */
    private ItemContratoVendas itemContratoVenda;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * As a non-transient field of a Serializable class, the listener list is serialized with the
     * bean; PropertyChangeSupport writes only the listeners that are serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdItemContratoRomaneio() {
        return idItemContratoRomaneio;
    }

    public void setIdItemContratoRomaneio(Integer idItemContratoRomaneio) {
        Integer oldValue = this.idItemContratoRomaneio;
        this.idItemContratoRomaneio = idItemContratoRomaneio;
        changeSupport.firePropertyChange("idItemContratoRomaneio", oldValue, idItemContratoRomaneio);
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        Integer oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    public RomaneioItem getRomaneioItem() {
        return romaneioItem;
    }

    /**
     * Passing null clears the link and fires an event with the previous RomaneioItem as the old
     * value. Setting null when the field is already null still fires an event, because
     * PropertyChangeSupport suppresses only pairs that are equal and non-null.
     */
    public void setRomaneioItem(RomaneioItem romaneioItem) {
        RomaneioItem oldValue = this.romaneioItem;
        this.romaneioItem = romaneioItem;
        changeSupport.firePropertyChange("romaneioItem", oldValue, romaneioItem);
    }

    public ItemContratoVendas getItemContratoVenda() {
        return itemContratoVenda;
    }

    public void setItemContratoVenda(ItemContratoVendas itemContratoVenda) {
        ItemContratoVendas oldValue = this.itemContratoVenda;
        this.itemContratoVenda = itemContratoVenda;
        changeSupport.firePropertyChange("itemContratoVenda", oldValue, itemContratoVenda);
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

    /**
     * The Date is kept by reference, so mutating it afterwards changes the stamp without any
     * event.
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
}
