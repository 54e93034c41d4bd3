/*
 * Three kinds of order write-off, stored as codes "1" to "3". toString resolves the message key
 * with the default lookup, and the overload resolves it for the given locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoBaixaPedido implements EnumDomain {

    BAIXA_POR_ROMANEIO("1", "BAIXA_POR_ROMANEIO"),
    BAIXA_POR_NOTA_CLIENTE("2", "BAIXA_POR_NOTA_CLIENTE"),
    BAIXA_POR_CARREGAMENTO_SEM_NOTA_CLIENTE("3", "BAIXA_POR_CARREGAMENTO_SEM_NOTA_CLIENTE");

    private String value;
    private String meaning;

    TipoBaixaPedido(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }
    
    /**
     * The key is looked up on each call rather than held as resolved text.
     */
    @Override
    public String toString() {
        return DefaultMessages.get(meaning);
    }

	public String toString(Locale locale) {
		return DefaultMessages.get(this.meaning, locale);
	}
}
