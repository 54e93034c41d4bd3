/*
 * Carries fiscal cost amounts for one production order, along with that order's management
 * structure and cost type; it has the same fields as the monthly DTO plus the order id.
 * CustoAnaliticoProducaoMensalView.addValorCustoFiscal uses it: each non-null amount is added to
 * the matching total of the view. That method reads only the three amounts and ignores the type
 * and the structure.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;

public class CustoFiscalProducaoOPDTO {

    /**
     * addValorCustoFiscal never compares this id with the view's own idOrdemProducao, so the
     * caller is responsible for sending each DTO to the row of the right order.
     */
    private Integer idOrdemProducao;
    private Integer idEstruturaGerencial;
    private String nmEstruturaGerencial;
    private TipoCustoIntegradoFiscal tipoCustoIntegradoFiscal;
    /**
     * The analytical view adds this amount to vlTotalRecurtimento whatever
     * tipoCustoIntegradoFiscal holds, while the monthly report view routes the matching field by
     * cost type.
     */
    private Double valorFiscal;
    /**
     * Added to vlTotalAcabamento only when it is non-null; a null value leaves that total as it
     * was.
     */
    private Double valorFiscalAcabamento;
    private Double valorFiscalImpregnacao;

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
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

    public TipoCustoIntegradoFiscal getTipoCustoIntegradoFiscal() {
        return tipoCustoIntegradoFiscal;
    }

    public void setTipoCustoIntegradoFiscal(TipoCustoIntegradoFiscal tipoCustoIntegradoFiscal) {
        this.tipoCustoIntegradoFiscal = tipoCustoIntegradoFiscal;
    }

    public Double getValorFiscal() {
        return valorFiscal;
    }

    public void setValorFiscal(Double valorFiscal) {
        this.valorFiscal = valorFiscal;
    }

    public Double getValorFiscalAcabamento() {
        return valorFiscalAcabamento;
    }

    public void setValorFiscalAcabamento(Double valorFiscalAcabamento) {
        this.valorFiscalAcabamento = valorFiscalAcabamento;
    }

    public Double getValorFiscalImpregnacao() {
        return valorFiscalImpregnacao;
    }

    public void setValorFiscalImpregnacao(Double valorFiscalImpregnacao) {
        this.valorFiscalImpregnacao = valorFiscalImpregnacao;
    }
}
