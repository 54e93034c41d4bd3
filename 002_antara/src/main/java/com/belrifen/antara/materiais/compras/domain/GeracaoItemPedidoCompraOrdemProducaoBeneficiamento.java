/*
 * Links one production order to a processing purchase order line, with the principal quantity
 * attached to that link. Its auxiliary getters find the order's current operation: the order's
 * operations are sorted by sequence, then the first with status "N" is taken, and the operation
 * name and observation are read from it. Setters fire property events so bound views refresh.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class GeracaoItemPedidoCompraOrdemProducaoBeneficiamento implements Serializable {

    /**
     * Back reference to the owning order line.
     */
    private GeracaoItemPedidoCompraBeneficiamento geracaoPedidoItem;

    private OrdemProducao ordemProducao;

    /**
     * Stored with the link; the owner's quantity totals read the order's balances instead of this
     * value.
     */
    private Double qtPrincipal;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    // #################################################
    // ############# Getters and Setters ################
    // #################################################

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        Object oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
    }

    // #################################
    // ########## Auxiliares ###########
    // #################################

    public String getNmOperacaoAtual() {

        OpOperacional opOperacionalAtual = getOpOperacionalAtual();

        // Null when the order has no operation in status "N", so views show an empty cell instead
        // of failing.
        return opOperacionalAtual != null ? opOperacionalAtual.getOperacao().getNmOperacao() : null;
    }

    public String getTxObservacaoOperacaoAtual() {

        OpOperacional opOperacionalAtual = getOpOperacionalAtual();

        return opOperacionalAtual != null ? opOperacionalAtual.getTxObservacao() : null;
    }

    public OpOperacional getOpOperacionalAtual() {
        // Sorting first makes findFirst pick the lowest-sequence match; it reorders the order's
        // own operation list and runs again on every call, once per getter above. Requires
        // ordemProducao to be non-null.
        getOrdemProducao().orderOpOperacionaisBySq();
        // For operations in sequence 1, 2, 3 with statuses other, "N", "N", operation 2 is
        // returned.
        return getOrdemProducao().getOperacionais().stream().filter(op -> "N".equals(op.getDmStatusOperacao())).findFirst().orElse(null);
    }

    public GeracaoItemPedidoCompraBeneficiamento getGeracaoPedidoItem() {
        return geracaoPedidoItem;
    }

    public void setGeracaoPedidoItem(GeracaoItemPedidoCompraBeneficiamento geracaoPedidoItem) {
        Object oldValue = this.geracaoPedidoItem;
        this.geracaoPedidoItem = geracaoPedidoItem;
        changeSupport.firePropertyChange("geracaoPedidoItem", oldValue, geracaoPedidoItem);
    }
}
