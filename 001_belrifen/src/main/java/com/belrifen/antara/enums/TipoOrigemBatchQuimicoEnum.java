/*
 * Records whether a chemical batch came from a stock requisition or from an incoming supplier
 * nota. value maps a stored one-letter code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoOrigemBatchQuimicoEnum implements EnumDomain {

	REQUISICAO_DE_ESTOQUE("R", "REQUISICAO_DE_ESTOQUE"), 
	NOTA_FORNECEDOR_ENTRADA("N", "NOTA_FORNECEDOR_ENTRADA");

	private String value;
	private String meaning;

	private TipoOrigemBatchQuimicoEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}

	/**
	 * Allows an explicit locale, whereas toString uses the lookup without one.
	 */
	public String getMeaning(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}

	/**
	 * Returns null when no code matches, and also when the argument is null.
	 */
	public static TipoOrigemBatchQuimicoEnum value(String value) {
		for (TipoOrigemBatchQuimicoEnum objEnum : values()) {
			if (objEnum.getValue().equals(value)) {
				return objEnum;
			}
		}
		return null;
	}
}
