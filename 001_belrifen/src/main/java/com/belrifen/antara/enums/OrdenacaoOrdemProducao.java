/*
 * Sort choices for production orders: by client alone, or by client with article, colour or a
 * simplified form. Each has a code and a message key. toString and getMeaning resolve the key
 * through DefaultMessages, and value maps a stored code back to a constant or returns null when
 * none matches.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum OrdenacaoOrdemProducao implements EnumDomain {

    CLIENTE("C", "CLIENTE"),
    CLIENTE_ARTIGO("CA", "CLIENTE_ARTIGO"),
    CLIENTE_COR("CC", "CLIENTE_COR"),
    CLIENTE_SIMPLIFICADO("CS", "CLIENTE_SIMPLIFICADO");

    private String value;
    private String meaning;

    OrdenacaoOrdemProducao(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * This Domain is built from literal code strings rather than from the constants. Adding or
     * changing a code therefore means editing both the constructor argument and this array in
     * step.
     */
    public static Domain ordenacaoOrdemProducao() {
        return new Domain(
                new String[] {
                        "C",
                        "CA",
                        "CC",
                        "CS"

                }, new String[] {
                DefaultMessages.get("CLIENTE"),
                DefaultMessages.get("CLIENTE_ARTIGO"),
                DefaultMessages.get("CLIENTE_COR"),
                DefaultMessages.get("CLIENTE_SIMPLIFICADO")

        });
    }

    @Override
    public String getValue() { return this.value; }

    public String toString() { return DefaultMessages.get(this.meaning);

    }

    public String getMeaning(Locale locale) { return DefaultMessages.get(this.meaning, locale); }

    public static OrdenacaoOrdemProducao value (String value){

        for (OrdenacaoOrdemProducao objEnum : values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }
        return null;
    }

}
