/*
 * Enumerates unit integrated-cost info types as three cost columns crossed with two quantity
 * columns: PRINCIPAL constants divide by mlcu.qtMovimento and GERENCIAL ones by
 * mlcu.qtMovimentoGer. Besides the code and value column required by
 * TrackableItemInfoTypeComValor, each carries a quantity column that is reachable only through
 * this concrete type.
 */
package com.belrifen.antara.industrial.rastreabilidade.domain;

import com.belrifen.resources.DefaultMessages;

public enum TrackableItemInfoTypeCustoIntegradoUnitario implements TrackableItemInfoTypeComValor {
	
	CUSTO_INTEGRADO_MEDIO_UNITARIO_PRINCIPAL("CIMP", "mlcu.valorCustoMedio", "mlcu.qtMovimento"), 
	CUSTO_INTEGRADO_REPOSICAO_UNITARIO_PRINCIPAL("CIRP", "mlcu.valorPrecoReposicao", "mlcu.qtMovimento"), 
	CUSTO_INTEGRADO_ULTIMA_COMPRA_UNITARIO_PRINCIPAL("CIUP", "mlcu.valorUltimaCompra", "mlcu.qtMovimento"),
	
	CUSTO_INTEGRADO_MEDIO_UNITARIO_GERENCIAL("CIMG", "mlcu.valorCustoMedio", "mlcu.qtMovimentoGer"), 
	CUSTO_INTEGRADO_REPOSICAO_UNITARIO_GERENCIAL("CIRG", "mlcu.valorPrecoReposicao", "mlcu.qtMovimentoGer"), 
	CUSTO_INTEGRADO_ULTIMA_COMPRA_UNITARIO_GERENCIAL("CIUG", "mlcu.valorUltimaCompra", "mlcu.qtMovimentoGer");
	
	private String value;
	private String colunaValor;
	private String colunaQuantidade;
	
	private TrackableItemInfoTypeCustoIntegradoUnitario(String value, String colunaValor, String colunaQuantidade) {
		this.value = value;
		this.colunaValor = colunaValor;
		this.colunaQuantidade = colunaQuantidade;
	}
	
	@Override
	public String getValue() {
		return this.value;
	}

	/**
	 * Builds the label from the message for the cost kind, a space, then the message for UNIT or
	 * UNIT_GER. For example, CUSTO_INTEGRADO_REPOSICAO_UNITARIO_GERENCIAL gives the
	 * CUSTO_INTEGRADO_PRECO_REPOSICAO text followed by the UNIT_GER text. The switch lists all six
	 * constants, so every constant reaches an append.
	 */
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		switch (this) {
		case CUSTO_INTEGRADO_MEDIO_UNITARIO_PRINCIPAL:
			result.append(DefaultMessages.get("CUSTO_INTEGRADO_MEDIO")).append(" ").append(DefaultMessages.get("UNIT"));
			break;
		case CUSTO_INTEGRADO_MEDIO_UNITARIO_GERENCIAL:
			result.append(DefaultMessages.get("CUSTO_INTEGRADO_MEDIO")).append(" ").append(DefaultMessages.get("UNIT_GER"));
			break;
		case CUSTO_INTEGRADO_REPOSICAO_UNITARIO_PRINCIPAL:
			result.append(DefaultMessages.get("CUSTO_INTEGRADO_PRECO_REPOSICAO")).append(" ").append(DefaultMessages.get("UNIT"));
			break;
		case CUSTO_INTEGRADO_REPOSICAO_UNITARIO_GERENCIAL:
			result.append(DefaultMessages.get("CUSTO_INTEGRADO_PRECO_REPOSICAO")).append(" ").append(DefaultMessages.get("UNIT_GER"));
			break;
		case CUSTO_INTEGRADO_ULTIMA_COMPRA_UNITARIO_PRINCIPAL:
			result.append(DefaultMessages.get("CUSTO_INTEGRADO_VALOR_ULTIMA_COMPRA")).append(" ").append(DefaultMessages.get("UNIT"));
			break;
		case CUSTO_INTEGRADO_ULTIMA_COMPRA_UNITARIO_GERENCIAL:
			result.append(DefaultMessages.get("CUSTO_INTEGRADO_VALOR_ULTIMA_COMPRA")).append(" ").append(DefaultMessages.get("UNIT_GER"));
			break;
		}
		return result.toString();
	}

	@Override
	public String getColunaValor() {
		return colunaValor;
	}
	
	/**
	 * Not declared on TrackableItemInfoTypeComValor, so callers holding only the interface must
	 * cast to this enum to read it.
	 */
	public String getColunaQuantidade() {
		return colunaQuantidade;
	}
}
