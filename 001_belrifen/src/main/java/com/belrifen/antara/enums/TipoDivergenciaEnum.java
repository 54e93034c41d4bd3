/*
 * Divergence sources, purchase order "P" or invoice "N"; meaning is a message key translated in
 * toString with the default lookup, or in getMeaning for a chosen locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoDivergenciaEnum implements EnumDomain{

    PEDIDO_COMPRA("P", "PEDIDO_COMPRA"),
    NOTA_FISCAL("N", "NOTA_FISCAL");

    private String value;
    private String meaning;

    TipoDivergenciaEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Lists each constant alongside its raw key, not a translated label, in a fresh Domain.
     */
    public static Domain tipoDivergencia() {
        return new Domain( new TipoDivergenciaEnum[]
                {
                        PEDIDO_COMPRA,
                        NOTA_FISCAL,
                }
                , new String[] {"PEDIDO_COMPRA", "NOTA_FISCAL"});
    }

    @Override
    public String getValue() {
        return value;
    }
    
    /**
     * Scans all constants; an unknown code returns null, but a null argument throws
     * NullPointerException because equals is called on it.
     */
    public static TipoDivergenciaEnum value(String value) {
		for (TipoDivergenciaEnum bean : TipoDivergenciaEnum.values()) {
			if (value.equals(bean.getValue())) {
				return bean;
			}
		}
		return null;
	}

    @Override
    public String toString() {
        return DefaultMessages.get(meaning);
    }
    
    public String getMeaning(Locale locale) {
      return DefaultMessages.get(meaning, locale);
    }
}
