/*
 * Maps a product origin code to the share of an item's value counted as imported, and applies that
 * share to an item value.
 */
package com.belrifen.antara.fiscal.service;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

public enum PercentualImportacaoOrigemProduto {

	ORIGEM_0("0", 0d),
	ORIGEM_1("1", 1d),
	ORIGEM_2("2", 1d),
	ORIGEM_3("3", 0.5d),
	ORIGEM_4("4", 0.0d),
	ORIGEM_5("5", 0.0d),
	ORIGEM_6("6", 0.0d),
	ORIGEM_7("7", 0.0d),
	ORIGEM_8("8", 1d);
	
	private final String value;
	private final Double percentualImportacao;
	
	PercentualImportacaoOrigemProduto( String value, Double percentualImportacao) {
		this.value = value;
		this.percentualImportacao = percentualImportacao;
	}
	
	/**
	 * Linear search over the constants; an unknown or null code returns null, so callers must
	 * check before calling calculaValorImportacao.
	 */
	public static PercentualImportacaoOrigemProduto getPercentualImportacaoOrigemProduto(String dmOrigemProduto) {
		for (PercentualImportacaoOrigemProduto percentual : PercentualImportacaoOrigemProduto.values()) {
			if (percentual.getValue().equals(dmOrigemProduto)) {
				return percentual;
			}
		}
		return null;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Passes the factor and the item value to DecimalUtil.multiplicar, so ORIGEM_3 yields half the
	 * item value and ORIGEM_0 yields zero.
	 */
	public Double calculaValorImportacao(Double vlItem){
		return DecimalUtil.multiplicar(8, this.percentualImportacao, vlItem);
	}
}
