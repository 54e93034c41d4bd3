package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoLogAutorizacaoPdcEnum implements EnumDomain {
	/**
	 * This is the only constant, so its code "1" is the only value this type holds.
	 */
	REGULARIZACAO_NO_ENCERRAMENTO_DE_OP("1", "REGULARIZACAO_NO_ENCERRAMENTO_DE_OP");

	private String value;
	private String meaningKey;

	private TipoLogAutorizacaoPdcEnum(String value, String meaningKey) {
		this.value = value;
		this.meaningKey = meaningKey;
	}

	/**
	 * Returns the stored code, which is "1" for the only constant.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @return o label pertencente ao idioma default
	 */
	public String toString() {
		return DefaultMessages.get(this.meaningKey);
	}

	/**
	 * @param locale - do label
	 * @return o label pertencente ao idioma pedido
	 */
	public String toString(Locale locale) {
		return DefaultMessages.get(this.meaningKey, locale);
	}
}
