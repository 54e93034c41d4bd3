/*
 * A serializable bean that links one ItemContratoVendas to one Empresa, with its own id and a user
 * and date stamp. Each setter keeps the old value, assigns the new one and then reports both to
 * listeners through a shared PropertyChangeSupport, which skips the event when the two values are
 * equal and non-null.
 */
package com.belrifen.antara.venda.contrato.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemContratoEmpresa implements Serializable {
    private Integer idItemContratoEmpresa;
    private ItemContratoVendas itemContratoVendas;
    private Empresa empresa;
    private String usuarioStamp;
    /**
     * java.util.Date is mutable and setDataStamp stores the reference it is given, so changing
     * that Date object later changes this stamp without firing any event.
     */
    private Date dataStamp;

    /**
     * Listeners added through addPropertyChangeListener receive every event the setters fire, and
     * each event's property name is the field's name.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdItemContratoEmpresa() {
        return idItemContratoEmpresa;
    }

    public void setIdItemContratoEmpresa(Integer idItemContratoEmpresa) {
        Integer oldValue = this.idItemContratoEmpresa;
        this.idItemContratoEmpresa = idItemContratoEmpresa;
        changeSupport.firePropertyChange("idItemContratoEmpresa", oldValue, idItemContratoEmpresa);
    }

    public ItemContratoVendas getItemContratoVendas() {
        return itemContratoVendas;
    }

    /**
     * The link runs in one direction only: nothing here adds this object to the ItemContratoVendas
     * it points at.
     */
    public void setItemContratoVendas(ItemContratoVendas itemContratoVendas) {
        ItemContratoVendas oldValue = this.itemContratoVendas;
        this.itemContratoVendas = itemContratoVendas;
        changeSupport.firePropertyChange("itemContratoVendas", oldValue, itemContratoVendas);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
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
}
