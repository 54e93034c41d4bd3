package com.belrifen.antara.materiais.estoque.application;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Tipos de origens possíveis para produtos valor moeda.
 */
public enum TipoOrigemProdutoValorMoeda implements EnumDomain {
	/**
	 * Each code is the value persisted in dmOrigemAtualizacao. Changing a code breaks reading and
	 * writing of existing rows.
	 */
	MOVIMENTO("M", "MOVIMENTO"), INFORMADO("I", "INFORMADO");

	private final String value;
	private final String meaning;

	TipoOrigemProdutoValorMoeda(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Shows the translated meaning, not the code.
		return DefaultMessages.get(meaning);
	}

	/**
	 * Localiza o tipo de origem passando a sigla.
	 * 
	 * @param parameter
	 * @return TipoOrigemProdutoValorMoeda
	 */
	public static TipoOrigemProdutoValorMoeda getTipoOrigemProdutoValorMoeda(
			String parameter) {
		for (TipoOrigemProdutoValorMoeda tipoOrigem : values()) {
			if (tipoOrigem.getValue().equals(parameter)) {
				return tipoOrigem;
			}
		}
		// Returns null for null or unknown codes.
		return null;
	}
}
