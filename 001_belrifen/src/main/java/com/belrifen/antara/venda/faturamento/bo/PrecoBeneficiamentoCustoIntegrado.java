/*
 * Pairs a batch id with a BigDecimal cost value through plain getters and setters, with no logic.
 */
package com.belrifen.antara.venda.faturamento.bo;

import java.math.BigDecimal;

public class PrecoBeneficiamentoCustoIntegrado{
	private Long idBatch;
	private BigDecimal valorCusto;

	public Long getIdBatch() {
		return idBatch;
	}

	public void setIdBatch(Long idBatch) {
		this.idBatch = idBatch;
	}

	public BigDecimal getValorCusto() {
		return valorCusto;
	}

	public void setValorCusto(BigDecimal valorCusto) {
		this.valorCusto = valorCusto;
	}
	
	


}
