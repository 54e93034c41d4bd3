/*
 * Bindable holder of company, order type, year and number, used both to filter the orders to copy
 * and to give the copies new key values. Each setter stores the value, then notifies
 * PropertyChangeListeners with the old and new value. createExample turns the four fields into a
 * Pedido for query by example.
 */
package com.belrifen.antara.venda.pedido.app.desktop;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class DuplicaPedidoView implements Serializable {

    private Empresa empresa;

    private TipoPedido tipoPedido;

    private Integer nrAno;

    private Integer nrPedido;

    /**
     * Transient, so it is not serialized, and on deserialization the field initializer does not
     * run; getChangeSupport rebuilds it on first use, and listeners added before serialization are
     * lost.
     */
    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public final void addPropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().removePropertyChangeListener(l);
    }

    protected final PropertyChangeSupport getChangeSupport() {
        if (changeSupport == null) {
            this.changeSupport = new PropertyChangeSupport(this);
        }
        return changeSupport;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        // PropertyChangeSupport sends no event when old and new values are equal and non-null, so
        // repeating a value is silent.
        getChangeSupport().firePropertyChange("empresa", oldValue, empresa);
    }

    public TipoPedido getTipoPedido() {
        return tipoPedido;
    }

    public void setTipoPedido(TipoPedido tipoPedido) {
        Object oldValue = this.tipoPedido;
        this.tipoPedido = tipoPedido;
        getChangeSupport().firePropertyChange("tipoPedido", oldValue, tipoPedido);
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        Object oldValue = this.nrAno;
        this.nrAno = nrAno;
        getChangeSupport().firePropertyChange("nrAno", oldValue, nrAno);
    }

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido) {
        Object oldValue = this.nrPedido;
        this.nrPedido = nrPedido;
        getChangeSupport().firePropertyChange("nrPedido", oldValue, nrPedido);
    }

    /**
     * All four fields are copied as they are, nulls included.
     */
    public Pedido createExample() {
        final Pedido example = new Pedido();
        example.setEmpresa(this.getEmpresa());
        example.setTipoPedido(this.getTipoPedido());
        example.setNrPedido(this.getNrPedido());
        example.setNrAno(this.getNrAno());
        return example;
    }
}
