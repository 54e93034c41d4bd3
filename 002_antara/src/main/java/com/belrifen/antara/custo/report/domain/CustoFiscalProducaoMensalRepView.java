/*
 * Represents one management-structure row of the monthly fiscal production report: quantities in a
 * base unit and a management unit, cost buckets by category, and a running total. addValor adds
 * each CustoFiscalProducaoMensalDTO to the total and then routes its amounts to a bucket chosen by
 * cost type. The buckets and the total have no setters or initial values, so they begin as null
 * and change only through addValor and addBeneficiamento.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class CustoFiscalProducaoMensalRepView implements Serializable {

    /**
     * Callers set the quantities and unit fields, and addValor never changes them.
     */
    private Double qtInforme;
    private Integer idUnidadeMedida;
    private String cdUnidadeMedida;
    private Double qtInformeGer;
    private Integer idUndiadeMedidaGer;
    private String cdUnidadeMedidaGer;
    private String cdEstruturaGerencialEditado;
    private Integer idEstruturaGerencial;
    private String nmEstruturaGerencial;
    private Double vlMateriPrima;
    private Double vlRecurtimento;
    private Double vlAcabamento;
    private Double vlImpregnacao;
    private Double vlOperacional;
    private Double vlBeneficiamento;
    private Double vlTotal;

    /**
     * Consider a DTO with valorFiscal 100, acabamento 20 and impregnacao 5. If its type is
     * OPERACIONAL, vlTotal takes in all three amounts, while vlOperacional takes only the 100. If
     * its type is QUIMICO, the 100, 20 and 5 go to recurtimento, acabamento and impregnacao
     * respectively.
     */
    public void addValor(CustoFiscalProducaoMensalDTO custoFiscalProducaoMensalDTO) {
        TipoCustoIntegradoFiscal tipoCustoFiscal = custoFiscalProducaoMensalDTO.getTipoCustoIntegradoFiscal();
        Double vlFiscal = custoFiscalProducaoMensalDTO.getValorFiscal();
        // The total is updated before the type is checked, so every DTO counts toward vlTotal,
        // even one whose type matches none of the branches below.
        this.addTotal(vlFiscal, custoFiscalProducaoMensalDTO.getValorFiscalAcabamento(), custoFiscalProducaoMensalDTO.getValorFiscalImpregnacao());

        // A null type, or any type other than the four tested, matches no branch, so that DTO
        // contributes only to vlTotal.
        if(tipoCustoFiscal == TipoCustoIntegradoFiscal.BENEFICIAMENTO) {
            addBeneficiamento(vlFiscal);
        }
        else if(tipoCustoFiscal == TipoCustoIntegradoFiscal.MATERIA_PRIMA) {
            addMateriaPrima(vlFiscal);
        }
        else if(tipoCustoFiscal == TipoCustoIntegradoFiscal.OPERACIONAL) {
            addOperacional(vlFiscal);
        }
        else if(tipoCustoFiscal == TipoCustoIntegradoFiscal.QUIMICO) {
            this.addRecurtimento(vlFiscal);
            this.addAcabamento(custoFiscalProducaoMensalDTO.getValorFiscalAcabamento());
            this.addImpregnacao(custoFiscalProducaoMensalDTO.getValorFiscalImpregnacao());
        }
    }

    private void addTotal(Double vlFiscal, Double valorFiscalAcabamento, Double valorFiscalImpregnacao) {
        // All four amounts go into one somar call, so the acabamento and impregnacao values reach
        // vlTotal whatever the cost type is.
        this.vlTotal = DecimalUtil.somar(2, vlTotal, vlFiscal, valorFiscalAcabamento, valorFiscalImpregnacao);
    }

    private void addImpregnacao(Double valorFiscalImpregnacao) {
        this.vlImpregnacao = DecimalUtil.somar(2, this.vlImpregnacao, valorFiscalImpregnacao);
    }

    private void addAcabamento(Double valorFiscalAcabamento) {
        this.vlAcabamento = DecimalUtil.somar(2, this.vlAcabamento, valorFiscalAcabamento);
    }

    private void addRecurtimento(Double vlFiscal) {
        this.vlRecurtimento = DecimalUtil.somar(2, this.vlRecurtimento, vlFiscal);
    }

    private void addOperacional(Double vlFiscal) {
        this.vlOperacional = DecimalUtil.somar(2, this.vlOperacional, vlFiscal);
    }

    private void addMateriaPrima(Double vlFiscal) {
        this.vlMateriPrima = DecimalUtil.somar(2, this.vlMateriPrima, vlFiscal);
    }

    /**
     * Unlike the other bucket adders, this one is public, so outside code can credit
     * beneficiamento directly; such a call does not add anything to vlTotal.
     */
    public void addBeneficiamento(Double vlFiscal) {
        this.vlBeneficiamento = DecimalUtil.somar(2, this.vlBeneficiamento, vlFiscal);
    }

    public Double getQtInforme() {
        return qtInforme;
    }

    public void setQtInforme(Double qtInforme) {
        this.qtInforme = qtInforme;
    }

    public Integer getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Integer idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public Double getQtInformeGer() {
        return qtInformeGer;
    }

    public void setQtInformeGer(Double qtInformeGer) {
        this.qtInformeGer = qtInformeGer;
    }

    public Integer getIdUndiadeMedidaGer() {
        return idUndiadeMedidaGer;
    }

    public void setIdUndiadeMedidaGer(Integer idUndiadeMedidaGer) {
        this.idUndiadeMedidaGer = idUndiadeMedidaGer;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public String getCdEstruturaGerencialEditado() {
        return cdEstruturaGerencialEditado;
    }

    public void setCdEstruturaGerencialEditado(String cdEstruturaGerencialEditado) {
        this.cdEstruturaGerencialEditado = cdEstruturaGerencialEditado;
    }

    public Integer getIdEstruturaGerencial() {
        return idEstruturaGerencial;
    }

    public void setIdEstruturaGerencial(Integer idEstruturaGerencial) {
        this.idEstruturaGerencial = idEstruturaGerencial;
    }

    public String getNmEstruturaGerencial() {
        return nmEstruturaGerencial;
    }

    public void setNmEstruturaGerencial(String nmEstruturaGerencial) {
        this.nmEstruturaGerencial = nmEstruturaGerencial;
    }

    /**
     * The buckets have only getters and no setters, so their values come solely from the
     * accumulated DTOs.
     */
    public Double getVlMateriPrima() {
        return vlMateriPrima;
    }

    public Double getVlRecurtimento() {
        return vlRecurtimento;
    }

    public Double getVlAcabamento() {
        return vlAcabamento;
    }

    public Double getVlImpregnacao() {
        return vlImpregnacao;
    }

    public Double getVlOperacional() {
        return vlOperacional;
    }

    public Double getVlBeneficiamento() {
        return vlBeneficiamento;
    }

    public Double getVlTotal() {
        return vlTotal;
    }
}
