/*
 * Plain row object for a report. Setters fill the stored values, and a few getters compute amounts
 * from those values instead of storing them.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class DesoneracaoFaturamentoNcmView implements Serializable {

    private String nmClassificacaoFiscal;
    private String nrNcm;
    private Integer cdNaturezaOperacao;
    private Double vlItem;
    private Double vlFrete;
    private Double vlDescontoAcrescimo;
    private Double vlSeguro;
    private Double vlDespesasAcessorias;
    private Double vlIpi;

    private String cdUnidadeMedida;
    private String nmUnidadeMedida;
    private Double quantidade;

    /**
     * Read by getDeveIntegrarDesoneracao, which treats only SIM as true.
     */
    private SimNao integraDesoneracao;

    public String getNmClassificacaoFiscal() {
        return nmClassificacaoFiscal;
    }

    public void setNmClassificacaoFiscal(String nmClassificacaoFiscal) {
        this.nmClassificacaoFiscal = nmClassificacaoFiscal;
    }

    public String getNrNcm() {
        return nrNcm;
    }

    public void setNrNcm(String nrNcm) {
        this.nrNcm = nrNcm;
    }

    public Integer getCdNaturezaOperacao() {
        return cdNaturezaOperacao;
    }

    public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
        this.cdNaturezaOperacao = cdNaturezaOperacao;
    }

    public Double getVlItem() {
        return vlItem;
    }

    public void setVlItem(Double vlItem) {
        this.vlItem = vlItem;
    }

    public Double getVlFrete() {
        return vlFrete;
    }

    public void setVlFrete(Double vlFrete) {
        this.vlFrete = vlFrete;
    }

    public Double getVlDescontoAcrescimo() {
        return vlDescontoAcrescimo;
    }

    public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) {
        this.vlDescontoAcrescimo = vlDescontoAcrescimo;
    }

    public Double getVlSeguro() {
        return vlSeguro;
    }

    public void setVlSeguro(Double vlSeguro) {
        this.vlSeguro = vlSeguro;
    }

    public Double getVlDespesasAcessorias() {
        return vlDespesasAcessorias;
    }

    public void setVlDespesasAcessorias(Double vlDespesasAcessorias) {
        this.vlDespesasAcessorias = vlDespesasAcessorias;
    }

    public Double getVlIpi() {
        // A missing IPI value reads as 0, so getVlLiquidoSemIpi always passes a non-null second
        // operand.
        return vlIpi == null ? 0 : vlIpi;
    }

    public void setVlIpi(Double vlIpi) {
        this.vlIpi = vlIpi;
    }

    public Double getVlLiquidoSemIpi() {
        // Goes through getVlItem and getVlIpi rather than the fields, so the zero default for IPI
        // applies. For example, an item of 100.00 with 9.50 IPI gives 90.50.
        return DecimalUtil.subtrair(this.getVlItem(), this.getVlIpi(), 2);
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public String getNmUnidadeMedida() {
        return nmUnidadeMedida;
    }

    public void setNmUnidadeMedida(String nmUnidadeMedida) {
        this.nmUnidadeMedida = nmUnidadeMedida;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public SimNao getIntegraDesoneracao() {
        return integraDesoneracao;
    }

    public void setIntegraDesoneracao(SimNao integraDesoneracao) {
        this.integraDesoneracao = integraDesoneracao;
    }

    public Double getValor() {
        // Reads the fields directly rather than the getters. The 2 comes first here, which selects
        // a different overload of DecimalUtil.subtrair than the one used in getVlLiquidoSemIpi.
        return DecimalUtil.subtrair(2, this.vlItem, this.vlDescontoAcrescimo);
    }

    public Double getValorLiquido() {
        // Returns the stored item value as is, with nothing deducted.
        return this.vlItem;
    }

    public boolean getDeveIntegrarDesoneracao() {
        // True only when the flag is SIM; null or any other constant gives false.
        return this.integraDesoneracao != null && SimNao.SIM.equals(this.integraDesoneracao) ? true : false;
    }
}
