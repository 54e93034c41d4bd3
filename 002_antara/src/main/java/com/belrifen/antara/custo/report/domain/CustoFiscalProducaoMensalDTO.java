/*
 * Carries fiscal cost amounts for one management structure and one cost type, used as input to the
 * monthly fiscal report. CustoFiscalProducaoMensalRepView.addValor reads the type and the three
 * amounts: it adds all three to its total, then credits the buckets according to the type.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;

public class CustoFiscalProducaoMensalDTO {

    private Integer idEstruturaGerencial;
    private String nmEstruturaGerencial;
    /**
     * Decides which bucket addValor credits. Of the types checked there, QUIMICO is the only one
     * whose acabamento and impregnacao amounts reach their own buckets; for the other types, those
     * two amounts count only toward the total.
     */
    private TipoCustoIntegradoFiscal tipoCustoIntegradoFiscal;
    /**
     * addValor credits this amount to the bucket of tipoCustoIntegradoFiscal; for QUIMICO that
     * bucket is recurtimento.
     */
    private Double valorFiscal;
    /**
     * Kept apart from valorFiscal so that addValor can split chemical costs; for types other than
     * QUIMICO, addValor adds these two amounts only to vlTotal.
     */
    private Double valorFiscalAcabamento;
    private Double valorFiscalImpregnacao;

    public Integer getIdEstruturaGerencial() {
        return idEstruturaGerencial;
    }

    public void setIdEstruturaGerencial(Integer idEstruturaGerencial) {
        this.idEstruturaGerencial = idEstruturaGerencial;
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

    public String getNmEstruturaGerencial() {
        return nmEstruturaGerencial;
    }

    public void setNmEstruturaGerencial(String nmEstruturaGerencial) {
        this.nmEstruturaGerencial = nmEstruturaGerencial;
    }
}
