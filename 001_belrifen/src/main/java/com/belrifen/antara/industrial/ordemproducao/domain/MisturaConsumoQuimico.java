/*
 * Carries one chemical product code with a quantity, a mix formula sequence number and an ordering
 * string. The fields are plain, with no change events and no equals or hashCode, so instances
 * compare by reference.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

public class MisturaConsumoQuimico implements Serializable {
    private String cdProdutoQuimico; 
    /**
     * A Double that may be null; toString then prints "null" for it, as StringBuffer.append does.
     */
    private Double qtItemGerQuimico;
    private Integer sqMisturaFormula;
   
    /**
     * Not printed by toString, which shows only the other three fields.
     */
    private String ordenacao;
    
    public String getOrdenacao() {
        return ordenacao;
    }

    public void setOrdenacao(String ordenacao) {
        this.ordenacao = ordenacao;
    }

    public MisturaConsumoQuimico() {
        super();
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[MisturaConsumoQuimico:");
        buffer.append(" cdProdutoQuimico: ");
        buffer.append(cdProdutoQuimico);
        buffer.append(" qtItemGerQuimico: ");
        buffer.append(qtItemGerQuimico);
        buffer.append(" sqMisturaFormula: ");
        buffer.append(sqMisturaFormula);
        buffer.append("]");
        return buffer.toString();
    }

    public String getCdProdutoQuimico() {
        return cdProdutoQuimico;
    }

    public void setCdProdutoQuimico(String cdProdutoQuimico) {
        this.cdProdutoQuimico = cdProdutoQuimico;
    }

    public Double getQtItemGerQuimico() {
        return qtItemGerQuimico;
    }

    public void setQtItemGerQuimico(Double qtItemGerQuimico) {
        this.qtItemGerQuimico = qtItemGerQuimico;
    }

    public Integer getSqMisturaFormula() {
        return sqMisturaFormula;
    }

    public void setSqMisturaFormula(Integer sqMisturaFormula) {
        this.sqMisturaFormula = sqMisturaFormula;
    }    
}
