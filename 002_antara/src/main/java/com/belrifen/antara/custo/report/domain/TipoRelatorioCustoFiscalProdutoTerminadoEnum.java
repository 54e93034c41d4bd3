/*
 * Grouping levels for the finished-product fiscal cost report, with codes "1" to "4". Each level
 * adds one segment to the one before it. toString joins the localized segment names with " / " and
 * decides which optional segments appear by calling the imprimir methods, so the label and the
 * print flags cannot disagree.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioCustoFiscalProdutoTerminadoEnum implements EnumDomain {
	EMPRESA_X_TIPO_ESTOQUE_X_GRUPO_PRODUTO("1"),
	EMPRESA_X_TIPO_ESTOQUE_X_GRUPO_PRODUTO_X_GRUPO_ARTIGO("2"),
	EMPRESA_X_TIPO_ESTOQUE_X_GRUPO_PRODUTO_X_GRUPO_ARTIGO_X_PRODUTO("3"),
	EMPRESA_X_TIPO_ESTOQUE_X_GRUPO_PRODUTO_X_GRUPO_ARTIGO_X_PRODUTO_X_BATCH("4");

	private String value;

	TipoRelatorioCustoFiscalProdutoTerminadoEnum(String value) {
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

		// Level "1" skips all three optional blocks and yields only company / stock type / product
		// group.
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
	 * The flags are nested: article groups for "2" to "4", products for "3" and "4", batches only
	 * for "4". A new constant must be added to every flag that applies to it.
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
