/*
 * Grouping levels for the in-process fiscal cost report, each with the code "1" to "3" returned by
 * getValue. toString builds a localized label from DefaultMessages keys joined by "/" without
 * spaces, and the imprimir methods say which detail levels a layout prints.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioCustoFiscalProdutoProcessamentoEnum implements EnumDomain {
	EMPRESA_X_TIPO_ESTOQUE_X_GRUPO_PRODUTO__X_GRUPO_ARTIGO("1"),
	EMPRESA_X_TIPO_ESTOQUE_X_GRUPO_PRODUTO__X_GRUPO_ARTIGO_X_PRODUTO("2"),
	EMPRESA_X_TIPO_ESTOQUE_X_GRUPO_PRODUTO__X_GRUPO_ARTIGO_X_PRODUTO_X_BATCH("3");

	private String value;

	TipoRelatorioCustoFiscalProdutoProcessamentoEnum(String value) {
		this.value = value;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		final StringBuilder result = new StringBuilder();
		// Every level starts with company, stock type, product group and article group, so level
		// "1" ends at article group.
		result.append(DefaultMessages.get("EMPRESA")).append("/").append(DefaultMessages.get("TIPO_ESTOQUE")).append("/")
				.append(DefaultMessages.get("GRUPO_PRODUTO")).append("/").append(DefaultMessages.get("GRUPO_ARTIGO"));

		// These checks repeat the conditions in imprimirProdutos and imprimirBatches instead of
		// calling them, so a new constant must be added in both places. Level "3", for example,
		// gets both the PRODUTO and BATCH segments.
		if (this == EMPRESA_X_TIPO_ESTOQUE_X_GRUPO_PRODUTO__X_GRUPO_ARTIGO_X_PRODUTO
				|| this == EMPRESA_X_TIPO_ESTOQUE_X_GRUPO_PRODUTO__X_GRUPO_ARTIGO_X_PRODUTO_X_BATCH) {
			result.append("/").append(DefaultMessages.get("PRODUTO"));
		}

		if (this == EMPRESA_X_TIPO_ESTOQUE_X_GRUPO_PRODUTO__X_GRUPO_ARTIGO_X_PRODUTO_X_BATCH) {
			result.append("/").append(DefaultMessages.get("BATCH"));
		}

		return result.toString();
	}

	public boolean imprimirBatches() {
		return this == EMPRESA_X_TIPO_ESTOQUE_X_GRUPO_PRODUTO__X_GRUPO_ARTIGO_X_PRODUTO_X_BATCH;
	}

	public boolean imprimirProdutos() {
		return this == EMPRESA_X_TIPO_ESTOQUE_X_GRUPO_PRODUTO__X_GRUPO_ARTIGO_X_PRODUTO
				|| this == EMPRESA_X_TIPO_ESTOQUE_X_GRUPO_PRODUTO__X_GRUPO_ARTIGO_X_PRODUTO_X_BATCH;
	}
}
