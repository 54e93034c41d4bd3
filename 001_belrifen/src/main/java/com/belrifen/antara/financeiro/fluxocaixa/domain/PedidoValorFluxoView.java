/*
 * Common base for a cash-flow row tied to one order item. Subclasses supply the order kind, the
 * identifier and the status texts, computed on each call from their own fields. This class holds
 * the shared cash-flow id, the document number, and the order and forecast dates. Each setter
 * stores the new value and then fires a bound-property event carrying the old and new values;
 * PropertyChangeSupport skips the event when both are equal and non-null.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.antara.enums.QualPedidoEnum;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public abstract class PedidoValorFluxoView implements Serializable {

    /**
     * These have no setters and fire no events, so listeners see changes only to the four
     * properties below.
     */
    public abstract QualPedidoEnum getTipoPedido();
    public abstract String getTxIdentificador();
    public abstract String getDmStatusItem();
    public abstract String getDmStatusPedido();
    public abstract String getTipoMovimentoPedido();

    private Integer idValorFluxo;
    private String nrDocumentoFluxo;
    private LocalDate dtMovimentoPedido;
    private LocalDate dtPrevistaFluxo;

    /**
     * Protected so subclasses can fire their own events to the same listener list; this object is
     * the event source.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdValorFluxo() {
        return idValorFluxo;
    }

    public void setIdValorFluxo(Integer idValorFluxo) {
        // The old value is read before assignment; reading it afterwards would make old equal new
        // and the event would be dropped.
        Object oldValue = this.idValorFluxo;
        this.idValorFluxo = idValorFluxo;
        changeSupport.firePropertyChange("idValorFluxo", oldValue, idValorFluxo);
    }

    public String getNrDocumentoFluxo() {
        return nrDocumentoFluxo;
    }

    public void setNrDocumentoFluxo(String nrDocumentoFluxo) {
        Object oldValue = this.nrDocumentoFluxo;
        this.nrDocumentoFluxo = nrDocumentoFluxo;
        changeSupport.firePropertyChange("nrDocumentoFluxo", oldValue, nrDocumentoFluxo);
    }

    public LocalDate getDtMovimentoPedido() {
        return dtMovimentoPedido;
    }

    public void setDtMovimentoPedido(LocalDate dtMovimentoPedido) {
        Object oldValue = this.dtMovimentoPedido;
        this.dtMovimentoPedido = dtMovimentoPedido;
        changeSupport.firePropertyChange("dtMovimentoPedido", oldValue, dtMovimentoPedido);
    }

    public LocalDate getDtPrevistaFluxo() {
        return dtPrevistaFluxo;
    }

    public void setDtPrevistaFluxo(LocalDate dtPrevistaFluxo) {
        Object oldValue = this.dtPrevistaFluxo;
        this.dtPrevistaFluxo = dtPrevistaFluxo;
        changeSupport.firePropertyChange("dtPrevistaFluxo", oldValue, dtPrevistaFluxo);
    }
}
