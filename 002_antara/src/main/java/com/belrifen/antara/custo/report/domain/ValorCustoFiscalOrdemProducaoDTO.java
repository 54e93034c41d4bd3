/*
 * Carries one cost value for a production order, together with its fiscal cost type. It has no
 * defaults or checks, so any field never set reads back as null.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;

public class ValorCustoFiscalOrdemProducaoDTO {
	private Integer idOrdemProducao;
	private TipoCustoIntegradoFiscal tipoCustoIntegradoFiscal;
	private Double valorCusto;

	public TipoCustoIntegradoFiscal getTipoCustoIntegradoFiscal() {
		return tipoCustoIntegradoFiscal;
	}

	public void setTipoCustoIntegradoFiscal(TipoCustoIntegradoFiscal tipoCustoIntegradoFiscal) {
		this.tipoCustoIntegradoFiscal = tipoCustoIntegradoFiscal;
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public Double getValorCusto() {
		return valorCusto;
	}

	public void setValorCusto(Double valorCusto) {
		this.valorCusto = valorCusto;
	}
}
