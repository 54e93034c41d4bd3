/*
 * Holds one row of a classification view as a serializable bean: a model item, two Double totals
 * and a stamp, plus a back reference to the owning SessaoClassificacaoSubprodutoView. An instance
 * can only be built by passing that parent in, and the constructor starts both totals at zero.
 * Each setter captures the old value and fires a bound property event through changeSupport.
 */
package com.belrifen.antara.classificacao.subproduto.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.ModeloClassificacaoSubprodutoItem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class SessaoClassificacaoSubprodutoItemView implements Serializable {

    private SessaoClassificacaoSubprodutoView sessaoClassificacaoSubprodutoView;
    private ModeloClassificacaoSubprodutoItem modeloClassificacaoSubprodutoItem;
    private Double qtTotalPallet;
    private Double qtClassificacao;
    private String usuarioStamp;

    /**
     * Listeners can only be registered after construction, so the assignments made in the
     * constructor reach no one. The first event comes from the first setter call.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public SessaoClassificacaoSubprodutoItemView(SessaoClassificacaoSubprodutoView sessaoClassificacaoSubprodutoView) {
        this.sessaoClassificacaoSubprodutoView = sessaoClassificacaoSubprodutoView;
        // Both totals start at 0.0 rather than null, so callers can read them and do arithmetic
        // without null checks. The parent reference is stored exactly as given, including null.
        qtTotalPallet = 0D;
        qtClassificacao = 0D;
    }

    /**
     * Adds a PropertyChangeListeners that will be notified of standard JavaBeans "bound" property changes.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes a PropertyChangeListener.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public ModeloClassificacaoSubprodutoItem getModeloClassificacaoSubprodutoItem() {
        return modeloClassificacaoSubprodutoItem;
    }

    public void setModeloClassificacaoSubprodutoItem(ModeloClassificacaoSubprodutoItem modeloClassificacaoSubprodutoItem) {
        Object oldValue = this.modeloClassificacaoSubprodutoItem;
        this.modeloClassificacaoSubprodutoItem = modeloClassificacaoSubprodutoItem;
        changeSupport.firePropertyChange("modeloClassificacaoSubprodutoItem", oldValue, modeloClassificacaoSubprodutoItem);
    }

    public Double getQtTotalPallet() {
        return qtTotalPallet;
    }

    /**
     * This setter accepts null, which replaces the zero start value, and from then on readers get
     * null back.
     */
    public void setQtTotalPallet(Double qtTotalPallet) {
        Object oldValue = this.qtTotalPallet;
        this.qtTotalPallet = qtTotalPallet;
        changeSupport.firePropertyChange("qtTotalPallet", oldValue, qtTotalPallet);
    }

    public Double getQtClassificacao() {
        return qtClassificacao;
    }

    public void setQtClassificacao(Double qtClassificacao) {
        Object oldValue = this.qtClassificacao;
        this.qtClassificacao = qtClassificacao;
        changeSupport.firePropertyChange("qtClassificacao", oldValue, qtClassificacao);
    }

    public SessaoClassificacaoSubprodutoView getSessaoClassificacaoSubprodutoView() {
        return sessaoClassificacaoSubprodutoView;
    }

    /**
     * Replaces the back reference and fires sessaoClassificacaoSubprodutoView, so a row can be
     * attached to a different parent view after construction.
     */
    public void setSessaoClassificacaoSubprodutoView(SessaoClassificacaoSubprodutoView sessaoClassificacaoSubprodutoView) {
        Object oldValue = this.sessaoClassificacaoSubprodutoView;
        this.sessaoClassificacaoSubprodutoView = sessaoClassificacaoSubprodutoView;
        changeSupport.firePropertyChange("sessaoClassificacaoSubprodutoView", oldValue, sessaoClassificacaoSubprodutoView);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
}
