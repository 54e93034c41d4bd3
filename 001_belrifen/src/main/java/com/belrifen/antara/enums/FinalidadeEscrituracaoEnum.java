/*
 * Lists bookkeeping purposes coded "0" to "3", with toString resolving the stored key through
 * DefaultMessages, optionally for a given locale. The static check exigeHashSubstituida separates
 * the original entry from the three substitute kinds.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum FinalidadeEscrituracaoEnum implements EnumDomain {

	ORIGINAL("0", "ORIGINAL"),

	SUBSTITUTA_DA_ESCRITURACAO_COM_NIRE("1", "SUBSTITUTA_DA_ESCRITURACAO_COM_NIRE"),

	SUBSTITUTA_DA_ESCRITURACAO_SEM_NIRE("2", "SUBSTITUTA_DA_ESCRITURACAO_SEM_NIRE"),

	SUBSTITUTA_DA_ESCRITURACAO_COM_TROCA_DE_NIRE("3", "SUBSTITUTA_DA_ESCRITURACAO_COM_TROCA_DE_NIRE");

	/**
	 * Returns true only for the three SUBSTITUTA constants; ORIGINAL and null both give false, so
	 * callers need no null check first.
	 */
	public static boolean exigeHashSubstituida(FinalidadeEscrituracaoEnum finalidade) {
		if (finalidade == null) {
			return false;
		}

		switch (finalidade) {
			case SUBSTITUTA_DA_ESCRITURACAO_COM_NIRE:
			case SUBSTITUTA_DA_ESCRITURACAO_SEM_NIRE:
			case SUBSTITUTA_DA_ESCRITURACAO_COM_TROCA_DE_NIRE:
				return true;

			// Reached only by ORIGINAL, because null returns earlier.
			default:
				return false;
		}
	}

	private FinalidadeEscrituracaoEnum(String value, String meaning) {

		this.value = value;

		this.meaning = meaning;

	}

	private String value;

	private String meaning;



	public String getValue() {

		return this.value;

	}



	@Override

	public String toString() {

		return DefaultMessages.get(meaning) ;

	}

	public String toString(Locale locale) {

		return DefaultMessages.get(meaning, locale);

	}

}
