/*
 * Carries one fiscal cost entry for a note and batch: a cost type and its value, which the report
 * view's addValorCustoFiscal adds to the matching one of its four cost totals.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;

public class CustoFiscalProdutosVendidosCustoDTO {

    private Integer idNotaCliente;
    private Long idBatch;
    /**
     * A type other than beneficiamento, materia prima, operacional or quimico, or a null type, is
     * ignored by addValorCustoFiscal.
     */
    private TipoCustoIntegradoFiscal tipoCustoFiscal;
    private Double valorCustoFiscal;

    public Integer getIdNotaCliente() {
        return idNotaCliente;
    }

    public void setIdNotaCliente(Integer idNotaCliente) {
        this.idNotaCliente = idNotaCliente;
    }

    public Long getIdBatch() {
        return idBatch;
    }

    public void setIdBatch(Long idBatch) {
        this.idBatch = idBatch;
    }

    public TipoCustoIntegradoFiscal getTipoCustoFiscal() {
        return tipoCustoFiscal;
    }

    public void setTipoCustoFiscal(TipoCustoIntegradoFiscal tipoCustoFiscal) {
        this.tipoCustoFiscal = tipoCustoFiscal;
    }

    public Double getValorCustoFiscal() {
        return valorCustoFiscal;
    }

    public void setValorCustoFiscal(Double valorCustoFiscal) {
        this.valorCustoFiscal = valorCustoFiscal;
    }
}
