/*
 * Defines four report variants with one-letter codes, whose meaning strings are message keys
 * resolved at call time. A static Domain factory lists selectable variants with looked-up labels.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoRelatorioSugestaoContabilGrupoProduto implements EnumDomain {

	DADOS_GERAIS("D", "DADOS_GERAIS"),
	GRUPO_PRODUTO("G", "GRUPO_PRODUTO"), 
	SEM_VINCULO("S", "SEM_VINCULO"),
	/**
	 * This meaning is not a single key. The no-argument toString handles this constant separately,
	 * while toString(Locale) passes the whole string to the lookup.
	 */
	GRUPO_PRODUTO_X_CENTRO_CUSTO("C", "GRUPO_PRODUTO X CENTRO_CUSTO");

	private TipoRelatorioSugestaoContabilGrupoProduto(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	private String value;
	private String meaning;

	/**
	 * Lists DADOS_GERAIS, GRUPO_PRODUTO and SEM_VINCULO, in that order, each labelled by a lookup
	 * of its own key.
	 */
	public static Domain tipoRelatorioSugestaoContabilGrupoProduto() {
		return new Domain(new TipoRelatorioSugestaoContabilGrupoProduto[] { 
				DADOS_GERAIS, GRUPO_PRODUTO, SEM_VINCULO },
				new String[] {  DefaultMessages.get("DADOS_GERAIS"), DefaultMessages.get("GRUPO_PRODUTO"), 
								DefaultMessages.get("SEM_VINCULO") });
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Only GRUPO_PRODUTO_X_CENTRO_CUSTO is built from two lookups joined by " X ". Every other
		// constant breaks out of the switch and looks up its meaning directly.
		switch (this) {
		case GRUPO_PRODUTO_X_CENTRO_CUSTO:
			return DefaultMessages.get("GRUPO_PRODUTO") + " X " + DefaultMessages.get("CENTRO_CUSTO");
			
		default:
			break;
		}

		return DefaultMessages.get(meaning);
	}
	
	public String toString(Locale language) {
		return DefaultMessages.get(meaning, language);
	}
}
