/*
 * Maps stored cost-type codes "1" to "3" to constants, each holding a message key for its label
 * and the names of the fields that carry that cost on a product and on stock-movement records.
 * Callers turn a stored code into a constant with getFromValue or value, then read the field-name
 * getters to pick the property or column to use. toString looks up the localized text each time it
 * is called.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoValorCusto implements EnumDomain {

	CUSTO_MEDIO("1", "CUSTO_INTEGRADO_MEDIO", "valorCustoMedio", "valorCustoIntegradoMedio", "vlMovimento"),
	VALOR_REPOSICAO("2", "CUSTO_INTEGRADO_PRECO_REPOSICAO", "valorPrecoReposicao", "valorCustoIntegradoPrecoReposicao", "vlReposicao"),
	VALOR_ULTIMA_COMPRA("3", "CUSTO_INTEGRADO_VALOR_ULTIMA_COMPRA", "valorUltimaCompra", "valorCustoIntegradoUltimaCompra", "vlUltimaCompra");

	private String value;
	private String meaningKey;
	private String fieldName;
	private String movimentoEstoqueFieldName;
	private String movimentoEstoqueCustoIntegradoFieldName;

	/**
	 * The fourth argument is the integrated-cost field name and the fifth is the plain movement
	 * field name. For CUSTO_MEDIO that gives valorCustoIntegradoMedio and vlMovimento.
	 */
	private TipoValorCusto(String value, String meaningKey, String fieldName, String movimentoEstoqueCustoIntegradoFieldName, String movimentoEstoqueFieldName) {
		this.value = value;
		this.meaningKey = meaningKey;
		this.fieldName = fieldName;
		this.movimentoEstoqueCustoIntegradoFieldName = movimentoEstoqueCustoIntegradoFieldName;
		this.movimentoEstoqueFieldName = movimentoEstoqueFieldName;
	}

	public String getValue() {
		return this.value;
	}

	public String toString() {
		return DefaultMessages.get(this.meaningKey);
	}

	public String toString(Locale locale) {
		return DefaultMessages.get(this.meaningKey, locale);
	}

	public String getFieldName() {
		return this.fieldName;
	}

	public String getMovimentoEstoqueMoedaCustoIntegradoFieldName() {
		return this.movimentoEstoqueCustoIntegradoFieldName;
	}

	public String getMovimentoEstoqueMoedaFieldName() {
		return this.movimentoEstoqueFieldName;
	}

	/**
	 * Scans the three constants in order. A null or unknown code returns null instead of throwing,
	 * so callers must check the result.
	 */
	public static TipoValorCusto getFromValue(String domainValue) {
		for (TipoValorCusto tipoValorCusto : TipoValorCusto.values()) {
			if (tipoValorCusto.getValue().equals(domainValue)) {
				return tipoValorCusto;
			}
		}
		return null;
	}

	/**
	 * Uses the same scan as getFromValue and has the same null result for unmatched codes.
	 */
	public static TipoValorCusto value(String dmTipoValorCusto) {
		for (TipoValorCusto tipoValorCusto : TipoValorCusto.values())
			if (tipoValorCusto.getValue().equals(dmTipoValorCusto)) return tipoValorCusto;

		return null;
	}
}
