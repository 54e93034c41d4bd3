/*
 * Ties a GerConfiguracao to a classification model by storing the model's id and the model object.
 * Its setters fire change events through the changeSupport inherited from GerConfiguracao. Nothing
 * here keeps the stored id and the object's own id in step, because each has its own setter.
 * Equality, hash and toString look only at idModeloClassificacao and ignore the superclass fields.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.util.BeanUtils;

import java.io.Serializable;

/**
 * Domínio de ModeloClassificacaoGerConfiguracao
 *
 */
public class ModeloClassificacaoGerConfiguracao extends GerConfiguracao implements Serializable {
    /**
     * This id is the only field equals, hashCode and toString use.
     */
    private Long idModeloClassificacao;
    private ModeloClassificacao modeloClassificacao;

    public Long getIdModeloClassificacao() {
        return this.idModeloClassificacao;
    }

    public void setIdModeloClassificacao(Long idModeloClassificacao) {
        final Long oldValue = this.idModeloClassificacao;
        this.idModeloClassificacao = idModeloClassificacao;
        changeSupport.firePropertyChange("idModeloClassificacao", oldValue, idModeloClassificacao);
    }

    public ModeloClassificacao getModeloClassificacao() {
        return this.modeloClassificacao;
    }

    public void setModeloClassificacao(ModeloClassificacao modeloClassificacao) {
        final Object oldValue = this.modeloClassificacao;
        this.modeloClassificacao = modeloClassificacao;
        changeSupport.firePropertyChange("modeloClassificacao", oldValue, modeloClassificacao);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if ((o == null))
            return false;
        // Check for correct type in order to typecast
        if (!(o instanceof ModeloClassificacaoGerConfiguracao))
            return false;
        final ModeloClassificacaoGerConfiguracao castedObj = (ModeloClassificacaoGerConfiguracao) o;
        // Compares the fields directly rather than through the getters. A null on either side
        // means the objects are not equal, even if both are null.
        if (this.idModeloClassificacao == null || castedObj.idModeloClassificacao == null) {
            return false;
        } else {
            return this.idModeloClassificacao.equals(castedObj.idModeloClassificacao);
        }
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so equal objects share a hash.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idModeloClassificacao);
    }

    @Override
    public String toString() {
        // Prints only the id; the linked model and the inherited fields are left out.
        final StringBuffer buffer = new StringBuffer();
        buffer.append("[ModeloClassificacaoGerConfiguracao:");
        buffer.append(" idModeloClassificacao: ");
        buffer.append(this.idModeloClassificacao);
        buffer.append("]");
        return buffer.toString();
    }

}
