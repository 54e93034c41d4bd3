/*
 * Holds one row of a stock query for beneficiamento: product code and name, batch id and text, two
 * quantities (qtPrincipal and qtGerencial), and the selection marker that CheckTableInterface
 * requires. Each setter stores the new value and then reports the old and new values through one
 * PropertyChangeSupport owned by the instance. A table or view bound to this object therefore
 * stays in step with it. A listener sees only the changes made after it was added through
 * addPropertyChangeListener.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * consulta de estoque do beneficiamento
 */
public class EstoqueBeneficiamentoDTO implements Serializable,CheckTableInterface {

    private String cdProduto;
    private String nmProduto;
    private Long idBatch;
    private String txBatch;
    private Double qtPrincipal;
    private Double qtGerencial;
    
    /**
     * Selection marker that the CheckTableInterface methods at the end of the class read and
     * write; its string values come from callers and are not derived here.
     */
    private String dmSelecionada;
    /**
     * Created with this object as the event source, so each event names this DTO; all setters
     * share this one support object.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        // The old value is read before assignment so the event can carry both values.
        // PropertyChangeSupport drops the event when old and new are equal and non-null, so
        // setting "A" over "A" notifies no one, while setting null over null still fires.
        final Object oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        final Object oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    public Long getIdBatch() {
        return idBatch;
    }

    public void setIdBatch(Long idBatch) {
        final Object oldValue = this.idBatch;
        this.idBatch = idBatch;
        changeSupport.firePropertyChange("idBatch", oldValue, idBatch);
    }

    public String getTxBatch() {
        return txBatch;
    }

    public void setTxBatch(String txBatch) {
        final Object oldValue = this.txBatch;
        this.txBatch = txBatch;
        changeSupport.firePropertyChange("txBatch", oldValue, txBatch);
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        final Object oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        final Object oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }

    @Override
    public void setDmSelecionada(String dmSelecionada) {
        // Follows the same pattern as the other setters: a table toggling the selection makes
        // listeners receive an event named dmSelecionada, and listeners must match that exact
        // string.
        final Object oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }

    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }
}
