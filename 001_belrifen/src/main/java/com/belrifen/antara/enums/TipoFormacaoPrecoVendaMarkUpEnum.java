/*
 * Whether a markup calculation sets a selling price or simulates cost, each with a one-letter code
 * and a message key. value maps a code back to a constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoFormacaoPrecoVendaMarkUpEnum implements EnumDomain {

    /**
     * The message key "FORMACAO_PRECO_VENDA" differs from the constant name, so a key taken from
     * name() would not match.
     */
    FORMACA_PRECO_VENDA ("F", "FORMACAO_PRECO_VENDA"),
    SIMULACAO_DE_CUSTO ("S","SIMULACAO_DE_CUSTO");

    private String value;
    private String meaning;

    TipoFormacaoPrecoVendaMarkUpEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

    /**
     * Returns the first constant whose code equals the argument. Because equals is called on the
     * constant's code, null or an unknown code gives null, and "S" gives SIMULACAO_DE_CUSTO.
     */
    public static TipoFormacaoPrecoVendaMarkUpEnum value(String value)
    {
        for (TipoFormacaoPrecoVendaMarkUpEnum bean : TipoFormacaoPrecoVendaMarkUpEnum.values()) {
            if (bean.getValue().equals(value)) {
                return bean;
            }
        }
        return null;
    }
}
