/*
 * Chooses between article group ("G") and fixing group ("F"), with labels resolved once at class
 * initialisation.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum GrupoArtigoGrupoFixacao implements EnumDomain {

	GRUPO_DE_ARTIGO("G", DefaultMessages.get("GRUPO_ARTIGO")),

	GRUPO_DE_FIXACAO("F", DefaultMessages.get("GRUPO_FIXACAO"));

	private GrupoArtigoGrupoFixacao(String value, String meaning) {
		this.value = value;

		this.meaning = meaning;
	}

	private String value;

	private String meaning;

	/**
	 * Returns a Domain of the two group constants paired in order with freshly resolved labels.
	 */
	public static Domain simNao() {
		return new Domain(
				new GrupoArtigoGrupoFixacao[] { GRUPO_DE_ARTIGO, GRUPO_DE_FIXACAO },
				new String[] { DefaultMessages.get("GRUPO_ARTIGO"), DefaultMessages.get("GRUPO_FIXACAO") });
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return this.meaning;

	}

	/**
	 * Only exact "G" maps to GRUPO_DE_ARTIGO; null, "g" or any other text yields GRUPO_DE_FIXACAO.
	 */
	public static GrupoArtigoGrupoFixacao value(final String value) {
		if ("G".equals(value))  return GRUPO_DE_ARTIGO;
		else return GRUPO_DE_FIXACAO; }

}
