/*
 * A serializable bean that links one ItemContratoVendas to one ItemPedido, with its own id, a
 * cdEmpresa number and a user and date stamp. Each setter reads the old value, assigns the new one
 * and fires a property change through one shared PropertyChangeSupport, so listeners added through
 * addPropertyChangeListener see every update.
 */
package com.belrifen.antara.venda.contrato.domain;

import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemContratoPedido implements Serializable {
    private Integer idItemContratoPedido;
    /**
     * A bare Integer code rather than an Empresa object as in ItemContratoEmpresa, so nothing here
     * checks that it matches any Empresa.
     */
    private Integer cdEmpresa;
    private ItemPedido itemPedido;
    /**
     * The field and its accessors use the singular name itemContratoVenda while the type is
     * ItemContratoVendas, and events fire under "itemContratoVenda".
     */
    private ItemContratoVendas itemContratoVenda;
    private String usuarioStamp;
    /**
     * Stored by reference; later changes made directly to the same Date object bypass setDataStamp
     * and fire no event.
     */
    private Date dataStamp;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdItemContratoPedido() {
        return idItemContratoPedido;
    }

    public void setIdItemContratoPedido(Integer idItemContratoPedido) {
        Integer oldValue = this.idItemContratoPedido;
        this.idItemContratoPedido = idItemContratoPedido;
        changeSupport.firePropertyChange("idItemContratoPedido", oldValue, idItemContratoPedido);
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    /**
     * Example: changing cdEmpresa from 1 to 2 fires one event with old value 1 and new value 2;
     * setting 2 again fires nothing, because Integer.equals holds.
     */
    public void setCdEmpresa(Integer cdEmpresa) {
        Integer oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    public ItemPedido getItemPedido() {
        return itemPedido;
    }

    public void setItemPedido(ItemPedido itemPedido) {
        ItemPedido oldValue = this.itemPedido;
        this.itemPedido = itemPedido;
        changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);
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

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
}
