/*
 * Three-constant enum mapping the codes "A", "D" and "B" to message keys.
 * aberturaDepreciacaoBaixa() passes all three constants and their resolved labels to a Domain.
 * toString and getMeaning resolve the key for the default locale or a given one, and value(String)
 * maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * Abertura | Depreciacao | Baixa
 */
public enum AberturaDepreciacaoBaixa implements EnumDomain {

    ABERTURA("A", "ABERTURA"),
    DEPRECIACAO("D", "DEPRECIACAO"),
    BAIXA("B", "BAIXA");

    private String value;
    private String meaning;

    AberturaDepreciacaoBaixa(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * DEPRECIACAO and BAIXA are the same constants written without the class prefix, and their
     * array order must match the label order.
     */
    public static Domain aberturaDepreciacaoBaixa() {
        return new Domain(
                new AberturaDepreciacaoBaixa[]{AberturaDepreciacaoBaixa.ABERTURA, DEPRECIACAO, BAIXA},
                new String[]{DefaultMessages.get("ABERTURA"), DefaultMessages.get("DEPRECIACAO"), DefaultMessages.get("BAIXA")});
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(meaning);
    }

    public String getMeaning(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }

    /**
     * Linear scan over values(), so a null or unmatched code such as "X" returns null.
     */
    public static AberturaDepreciacaoBaixa value(String value) {
        for (AberturaDepreciacaoBaixa objEnum : values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }
        return null;
    }
}
