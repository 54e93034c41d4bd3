/*
 * Records which Programa and Empresa an edit to a purchase order came from, with a user stamp, a
 * date stamp and its own id. It refers to the order through either a PedidoCompra or a
 * PedidoCompraCouro field, together with a TipoPedidoCompraEnum. Each setter stores the value and
 * fires a property change named after the field through one PropertyChangeSupport shared per
 * instance.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.enums.TipoPedidoCompraEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.comprascouro.domain.PedidoCompraCouro;
import com.belrifen.antara.usuario.domain.Programa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class LogEdicaoPedidoCompra implements Serializable {

    /**
     * The source of every event below. Listeners added here are told of each change except one
     * where the old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    private Programa programa;

    public Programa getPrograma() {
        return programa;
    }

    public void setPrograma(Programa programa) {
        Object oldValue = this.programa;
        this.programa = programa;
        changeSupport.firePropertyChange("programa", oldValue, programa);
    }

    private Empresa empresa;

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    private Date dataStamp;

    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * Stores the caller's Date reference. Later mutation of that Date by the caller changes this
     * log entry without any event.
     */
    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    private String usuarioStamp;

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * A plain String, separate from the Empresa and Programa references, and stored as given.
     */
    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * This class overrides neither equals nor hashCode, so two log objects with the same id stay
     * distinct under equals and in hash-based collections.
     */
    private Integer idLogEdicaoPedidoCompra;

    public Integer getIdLogEdicaoPedidoCompra() {
        return idLogEdicaoPedidoCompra;
    }

    public void setIdLogEdicaoPedidoCompra(Integer idLogEdicaoPedidoCompra) {
        Object oldValue = this.idLogEdicaoPedidoCompra;
        this.idLogEdicaoPedidoCompra = idLogEdicaoPedidoCompra;
        changeSupport.firePropertyChange("idLogEdicaoPedidoCompra", oldValue, idLogEdicaoPedidoCompra);
    }

    /**
     * The type and the two order references below are set independently. This class does not
     * require that the reference matching the type is the one filled in, and both may be set or
     * both left null.
     */
    private TipoPedidoCompraEnum dmTipoPedidoCompra;

    public TipoPedidoCompraEnum getDmTipoPedidoCompra() {
        return dmTipoPedidoCompra;
    }

    public void setDmTipoPedidoCompra(TipoPedidoCompraEnum dmTipoPedidoCompra) {
        Object oldValue = this.dmTipoPedidoCompra;
        this.dmTipoPedidoCompra = dmTipoPedidoCompra;
        changeSupport.firePropertyChange("dmTipoPedidoCompra", oldValue, dmTipoPedidoCompra);
    }

    private PedidoCompraCouro pedidoCompraCouro;

    public PedidoCompraCouro getPedidoCompraCouro() {
        return pedidoCompraCouro;
    }

    /**
     * Holds a PedidoCompraCouro, from another package, in parallel with pedidoCompra below. Either
     * field can be read without the other being consulted.
     */
    public void setPedidoCompraCouro(PedidoCompraCouro pedidoCompraCouro) {
        Object oldValue = this.pedidoCompraCouro;
        this.pedidoCompraCouro = pedidoCompraCouro;
        changeSupport.firePropertyChange("pedidoCompraCouro", oldValue, pedidoCompraCouro);
    }

    private PedidoCompra pedidoCompra;

    public PedidoCompra getPedidoCompra() {
        return pedidoCompra;
    }

    public void setPedidoCompra(PedidoCompra pedidoCompra) {
        Object oldValue = this.pedidoCompra;
        this.pedidoCompra = pedidoCompra;
        changeSupport.firePropertyChange("pedidoCompra", oldValue, pedidoCompra);
    }


}
