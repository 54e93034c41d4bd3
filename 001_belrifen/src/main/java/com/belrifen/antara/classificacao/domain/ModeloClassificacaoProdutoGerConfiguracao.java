/*
 * Adds to GerConfiguracao the link to one ModeloClassificacaoProduto, keyed by
 * idModeloClassificacaoProduto. Its setters fire events through the changeSupport field inherited
 * from GerConfiguracao. Equality, hash and text all rest on that id alone.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.util.BeanUtils;

import java.io.Serializable;

/**
 * Classification button-panel settings of one product of a classification model (shares its id).
 */
public class ModeloClassificacaoProdutoGerConfiguracao extends GerConfiguracao implements Serializable {
    /**
     * Key for equals, hashCode and toString; setting it leaves modeloClassificacaoProduto
     * untouched, so the caller keeps the two in step.
     */
    private Long idModeloClassificacaoProduto;
    private ModeloClassificacaoProduto modeloClassificacaoProduto;

    public Long getIdModeloClassificacaoProduto() {
        return this.idModeloClassificacaoProduto;
    }

    public void setIdModeloClassificacaoProduto(Long idModeloClassificacaoProduto) {
        final Long oldValue = this.idModeloClassificacaoProduto;
        this.idModeloClassificacaoProduto = idModeloClassificacaoProduto;
        // Fires through the changeSupport inherited from GerConfiguracao.
        changeSupport.firePropertyChange("idModeloClassificacaoProduto", oldValue, idModeloClassificacaoProduto);
    }

    public ModeloClassificacaoProduto getModeloClassificacaoProduto() {
        return this.modeloClassificacaoProduto;
    }

    public void setModeloClassificacaoProduto(ModeloClassificacaoProduto modeloClassificacaoProduto) {
        final Object oldValue = this.modeloClassificacaoProduto;
        this.modeloClassificacaoProduto = modeloClassificacaoProduto;
        changeSupport.firePropertyChange("modeloClassificacaoProduto", oldValue, modeloClassificacaoProduto);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if ((o == null))
            return false;
        // Check for correct type in order to typecast
        if (!(o instanceof ModeloClassificacaoProdutoGerConfiguracao))
            return false;
        final ModeloClassificacaoProdutoGerConfiguracao castedObj = (ModeloClassificacaoProdutoGerConfiguracao) o;
        // A configuration without an id equals only itself.
        if (this.idModeloClassificacaoProduto == null || castedObj.idModeloClassificacaoProduto == null) {
            return false;
        } else {
            return this.idModeloClassificacaoProduto.equals(castedObj.idModeloClassificacaoProduto);
        }
    }

    @Override
    public int hashCode() {
        // Class name plus id, so it agrees with equals for saved rows.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idModeloClassificacaoProduto);
    }

    @Override
    public String toString() {
        // Prints only the id, e.g. "[ModeloClassificacaoProdutoGerConfiguracao:
        // idModeloClassificacaoProduto: 7]", or null when the row is unsaved.
        final StringBuffer buffer = new StringBuffer();
        buffer.append("[ModeloClassificacaoProdutoGerConfiguracao:");
        buffer.append(" idModeloClassificacaoProduto: ");
        buffer.append(this.idModeloClassificacaoProduto);
        buffer.append("]");
        return buffer.toString();
    }

}
