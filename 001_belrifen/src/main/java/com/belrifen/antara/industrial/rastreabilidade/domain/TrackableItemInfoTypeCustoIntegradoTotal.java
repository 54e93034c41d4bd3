/*
 * Enumerates total integrated-cost info types. Each pairs a short code returned by getValue, a
 * message key for its display text, and the value column it reads.
 */
package com.belrifen.antara.industrial.rastreabilidade.domain;

import com.belrifen.resources.DefaultMessages;

public enum TrackableItemInfoTypeCustoIntegradoTotal implements TrackableItemInfoTypeComValor {
	
	CUSTO_INTEGRADO_MEDIO("CIME", "CUSTO_INTEGRADO_MEDIO", "mlcu.valorCustoMedio"), 
	CUSTO_INTEGRADO_REPOSICAO("CIRE", "CUSTO_INTEGRADO_PRECO_REPOSICAO", "mlcu.valorPrecoReposicao"), 
	CUSTO_INTEGRADO_ULTIMA_COMPRA("CIUC", "CUSTO_INTEGRADO_VALOR_ULTIMA_COMPRA", "mlcu.valorUltimaCompra");
	
	private String value;
	private String meaningKey;
	private String colunaValor;
	
	private TrackableItemInfoTypeCustoIntegradoTotal(String value, String meaningKey, String colunaValor) {
		this.value = value;
		this.meaningKey = meaningKey;
		this.colunaValor = colunaValor;
	}
	
	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		// Resolves the key through DefaultMessages on every call. Every declared constant passes a
		// non-null key, so none of them reaches the empty-string branch.
		return meaningKey != null ? DefaultMessages.get(meaningKey) : "";
	}

	@Override
	public String getColunaValor() {
		return colunaValor;
	}
	
}
