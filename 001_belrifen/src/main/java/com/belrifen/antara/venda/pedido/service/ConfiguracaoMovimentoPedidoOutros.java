/*
 * Holds the list of order-item balances as a form-like bean and notifies registered
 * PropertyChangeListeners when the whole list is replaced through the setter.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.venda.pedido.domain.SaldoItemPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Representa uma espécie de formulário com os saldos dos itens pedidos, notificando as alterações da lista
 */
public class ConfiguracaoMovimentoPedidoOutros implements Serializable {

    private List<SaldoItemPedido> saldosItensPedidos;

    /**
     * The listeners receive this object as the event source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public ConfiguracaoMovimentoPedidoOutros() {
        saldosItensPedidos = new ArrayList<>();
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public List<SaldoItemPedido> getSaldosItensPedidos() {
        return saldosItensPedidos;
    }

    public void setSaldosItensPedidos(List<SaldoItemPedido> saldosItensPedidos) {
        List<SaldoItemPedido> oldValue = this.saldosItensPedidos;
        this.saldosItensPedidos = saldosItensPedidos;
        // PropertyChangeSupport sends no event when the old and new values are equal and non-null.
        // Adding or removing elements through the list returned by the getter also sends no event.
        changeSupport.firePropertyChange("saldosItensPedidos", oldValue, saldosItensPedidos);
    }

}
