/*
 * Pairs codes "1" and "2" with message keys. The text is resolved in the default manner or for an
 * explicit Locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum EntregaEmissao implements EnumDomain {
	ENTREGA("1", "DATA_ENTREGA"),
    EMISSAO("2", "DATA_EMISSAO");

    private String value;
    private String meaning;

    EntregaEmissao(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }


	@Override
	public String getValue() {
		return value;
	}

    @Override
	public String toString() {
        return DefaultMessages.get(meaning);
	}

	/**
	 * Same key as toString, but resolved for the given locale instead.
	 */
	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}

}
