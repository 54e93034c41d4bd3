/*
 * Holds one formula line of a report as a mutable serializable bean: formula, composition and
 * product codes and names, a quantity and a note. FichaTecnicaOperacaoDTO keeps these in its
 * formulas list and totals their quantities through getQuantidade.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import java.io.Serializable;

public class FichaTecnicaFormulaItemDTO implements Serializable {

    private Integer idFtOperacionalItem;
    /**
     * Typed as Number, so any boxed numeric type can be stored, and it is returned as it was set.
     */
    private Number idFormulaItem;
    private Integer idFtCor;

    private String cdFormula;
    private String nmFormula;

    private String cdComposicao;
    private String nmComposicao;

    private String cdProduto;
    private String nmProduto;

    private Number quantidade;
    private String txObservacao;

    public FichaTecnicaFormulaItemDTO() {
    }

    public Integer getIdFtOperacionalItem() {
        return idFtOperacionalItem;
    }

    public void setIdFtOperacionalItem(Integer idFtOperacionalItem) {
        this.idFtOperacionalItem = idFtOperacionalItem;
    }

    public Number getIdFormulaItem() {
        return idFormulaItem;
    }

    public void setIdFormulaItem(Number idFormulaItem) {
        this.idFormulaItem = idFormulaItem;
    }

    public String getCdComposicao() {
        return cdComposicao;
    }

    public void setCdComposicao(String cdComposicao) {
        this.cdComposicao = cdComposicao;
    }

    public String getCdFormula() {
        return cdFormula;
    }

    public void setCdFormula(String cdFormula) {
        this.cdFormula = cdFormula;
    }

    public String getNmFormula() {
        return nmFormula;
    }

    public void setNmFormula(String nmFormula) {
        this.nmFormula = nmFormula;
    }

    public String getNmComposicao() {
        return nmComposicao;
    }

    public void setNmComposicao(String nmComposicao) {
        this.nmComposicao = nmComposicao;
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        this.txObservacao = txObservacao;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    /**
     * Substitutes a Double 0.0 for a null quantity, so callers such as
     * FichaTecnicaOperacaoDTO.getQuantidadeTotal can sum without null checks. The runtime type can
     * differ: an Integer 5 comes back as Integer 5, while an unset value comes back as Double 0.0.
     */
    public Number getQuantidade() {
        return quantidade != null ? quantidade : 0D;
    }

    /**
     * Accepts null; the null is kept in the field and only hidden by the getter.
     */
    public void setQuantidade(Number quantidade) {
        this.quantidade = quantidade;
    }

    public Integer getIdFtCor() {
        return idFtCor;
    }

    public void setIdFtCor(Integer idFtCor) {
        this.idFtCor = idFtCor;
    }

}
