/*
 * Grouping levels for the sold-product cost report, held in
 * CustoProdutoVendidoFilter.tipoRelatorio, with codes "1" to "4". Each level adds one segment to
 * the one before it. toString builds a " / "-separated localized label, and the imprimir methods
 * tell the layout which detail levels to print.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioCustoProdutoVendidoEnum implements EnumDomain {
	EMPRESA_X_TIPO_ESTOQUE_X_GRUPO_PRODUTO("1"),
	EMPRESA_X_TIPO_ESTOQUE_X_GRUPO_PRODUTO_X_GRUPO_ARTIGO("2"),
	EMPRESA_X_TIPO_ESTOQUE_X_GRUPO_PRODUTO_X_GRUPO_ARTIGO_X_PRODUTO("3"),
	EMPRESA_X_TIPO_ESTOQUE_X_GRUPO_PRODUTO_X_GRUPO_ARTIGO_X_PRODUTO_X_BATCH("4");

	private String value;

	TipoRelatorioCustoProdutoVendidoEnum(String value) {
		this.value = value;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		final StringBuilder result = new StringBuilder();
		result.append(DefaultMessages.get("EMPRESA")).append(" / ").append(DefaultMessages.get("TIPO_ESTOQUE")).append(" / ")
				.append(DefaultMessages.get("GRUPO_PRODUTO"));

		// Optional segments are appended in fixed order: article group, product, batch. Level "4"
		// therefore shows all six names, and level "2" shows four.
		if (this.imprimirGruposArtigos()) {
			result.append(" / ").append(DefaultMessages.get("GRUPO_ARTIGO"));
		}

		if (this.imprimirProdutos()) {
			result.append(" / ").append(DefaultMessages.get("PRODUTO"));
		}

		if (this.imprimirBatches()) {
			result.append(" / ").append(DefaultMessages.get("BATCH"));
		}

		return result.toString();
	}

	/**
	 * Flags are cumulative: true for "2" to "4" here, for "3" and "4" in imprimirProdutos, and
	 * only for "4" in imprimirBatches. The label depends on them too.
	 */
	public boolean imprimirGruposArtigos() {
		return this == EMPRESA_X_TIPO_ESTOQUE_X_GRUPO_PRODUTO_X_GRUPO_ARTIGO || this == EMPRESA_X_TIPO_ESTOQUE_X_GRUPO_PRODUTO_X_GRUPO_ARTIGO_X_PRODUTO
				|| this == EMPRESA_X_TIPO_ESTOQUE_X_GRUPO_PRODUTO_X_GRUPO_ARTIGO_X_PRODUTO_X_BATCH;
	}

	public boolean imprimirProdutos() {
		return this == EMPRESA_X_TIPO_ESTOQUE_X_GRUPO_PRODUTO_X_GRUPO_ARTIGO_X_PRODUTO
				|| this == EMPRESA_X_TIPO_ESTOQUE_X_GRUPO_PRODUTO_X_GRUPO_ARTIGO_X_PRODUTO_X_BATCH;
	}

	public boolean imprimirBatches() {
		return this == EMPRESA_X_TIPO_ESTOQUE_X_GRUPO_PRODUTO_X_GRUPO_ARTIGO_X_PRODUTO_X_BATCH;
	}

}
