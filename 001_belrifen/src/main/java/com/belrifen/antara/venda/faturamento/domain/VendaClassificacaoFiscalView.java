/*
 * Represents one row of the sales by fiscal classification report and folds rows together when
 * they share a grouping key. buildGroupKey builds the key from the NCM number and the unit of
 * measure, plus the nature of operation code when the filter asks to break by CFOP. sumValues then
 * adds another row's amounts into the row kept for that key. getValor and getValorLiquido compute
 * their totals on demand from the stored amounts and never store them.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

/**
 * Representacao das informacoes do relatorio de vendas x classificacao fiscal do item
 */
public class VendaClassificacaoFiscalView implements Serializable {

    private String nmClassificacaoFiscal;
    private String nrNcm;
    private Integer cdNaturezaOperacao;
    private Double vlItem;
    private Double vlFrete;
    private Double vlDescontoAcrescimo;
    private Double vlSeguro;
    private Double vlDespesasAcessorias;
    private String cdUnidadeMedida;
    private String nmUnidadeMedida;
    private Double quantidade;

    /**
     * The no-argument constructor leaves every field null; sumValues counts missing amounts as
     * zero.
     */
    public VendaClassificacaoFiscalView() {
        super();
    }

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

    /**
     * Gross value is the item value plus freight, with 2 passed to DecimalUtil.somar as the scale.
     */
    public Double getValor() {
        return DecimalUtil.somar(vlItem, vlFrete, 2);
    }

    /**
     * Adds the item value, freight, discount or surcharge, and insurance; accessory expenses are
     * not part of this total. In this overload the scale 2 comes first, ahead of the values.
     */
    public Double getValorLiquido() {
        return DecimalUtil.somar(2, vlItem, vlFrete, vlDescontoAcrescimo, vlSeguro);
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

    /**
     * Accumulates another row into this one, for rows that share a group key. Monetary values are
     * summed with 2-decimal rounding; the quantity is summed without rounding, a missing value
     * counting as zero. Text fields and the nature of operation keep this row's values.
     */
    public void sumValues(VendaClassificacaoFiscalView view) {
        setVlItem(sumValue(getVlItem(), view.getVlItem()));
        setVlFrete(sumValue(getVlFrete(), view.getVlFrete()));
        setVlSeguro(sumValue(getVlSeguro(), view.getVlSeguro()));
        setVlDespesasAcessorias(sumValue(getVlDespesasAcessorias(), view.getVlDespesasAcessorias()));
        setVlDescontoAcrescimo(sumValue(getVlDescontoAcrescimo(), view.getVlDescontoAcrescimo()));
        setQuantidade((getQuantidade() == null ? 0.00 : getQuantidade())
                + (view.getQuantidade() == null ? 0.00 : view.getQuantidade()));
    }

    /**
     * Replaces a null on either side with zero before adding, so a row with no freight plus a row
     * with 10.50 gives 10.50; rounding to 2 decimals is left to DecimalUtil.somar.
     */
    private Double sumValue(Double value1, Double value2) {
        if (value1 == null) {
            value1 = 0.00;
        }
        if (value2 == null) {
            value2 = 0.00;
        }
        return DecimalUtil.somar(value1, value2, 2);
    }

    /**
     * Concatenates the parts with no separator: NCM "12345678" with unit "KG" gives "12345678KG",
     * and with the CFOP break on and nature code 5102 it gives "12345678KG5102". A null part
     * appends the text "null", as StringBuilder does.
     */
    public String buildGroupKey(VendaClassificacaoFiscalFilter filter) {
        StringBuilder key = new StringBuilder();
        key.append(this.getNrNcm());
        key.append(this.getCdUnidadeMedida());

        // Same test as filter.quebrarPorCFOP(): only SIM adds the nature of operation, so when the
        // break is off, rows that differ only in their nature get the same key.
        if (SimNao.SIM.equals(filter.getDmQuebraPorCFOP())) {
            key.append(this.getCdNaturezaOperacao());
        }

        return key.toString();
    }

}
