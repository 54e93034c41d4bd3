/*
 * Pairs an ItemPedido with two quantities and a selection flag for use as a checkable row. Each
 * setter fires a PropertyChangeEvent carrying the old and new value through the instance's own
 * PropertyChangeSupport.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Neither equals nor hashCode is overridden, so two instances are equal only when they are the
 * same object.
 */
public class NotaClienteItemPedido implements Serializable, CheckTableInterface {

    private ItemPedido itemPedido;
    /**
     * Unlike the view class, both quantities start as null until they are set.
     */
    private Double qtItemPedido;
    private Double qtItemPedidoGer;
    private String dmSelecionada;

    public NotaClienteItemPedido() {
    }

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public ItemPedido getItemPedido() {
        return itemPedido;
    }

    public void setItemPedido(ItemPedido itemPedido) {
        Object oldValue = this.itemPedido;
        this.itemPedido = itemPedido;
        changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);
    }

    public Double getQtItemPedido() {
        return qtItemPedido;
    }

    /**
     * No check relates qtItemPedido to qtItemPedidoGer or to the wrapped item, so callers must
     * keep them consistent.
     */
    public void setQtItemPedido(Double qtItemPedido) {
        Object oldValue = this.qtItemPedido;
        this.qtItemPedido = qtItemPedido;
        changeSupport.firePropertyChange("qtItemPedido", oldValue, qtItemPedido);

    }

    @Override
    public void setDmSelecionada(String dmSelecionada) {
        Object oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }

    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    public void setQtItemPedidoGer(Double qtItemPedidoGer) {
        Object oldValue = this.qtItemPedidoGer;
        this.qtItemPedidoGer = qtItemPedidoGer;
        changeSupport.firePropertyChange("qtItemPedidoGer", oldValue, qtItemPedidoGer);
    }

    public Double getQtItemPedidoGer() {
        return qtItemPedidoGer;
    }
}
