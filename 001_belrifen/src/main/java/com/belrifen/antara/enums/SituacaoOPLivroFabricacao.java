/*
 * Maps production-order status codes for the manufacturing book to message keys. The labels are
 * always resolved per locale, and the no-argument toString uses the JVM default locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SituacaoOPLivroFabricacao implements EnumDomain {


    ABERTA("0", "ABERTA"),
    ENCERRADA("1", "ENCERRADA"),
    CANCELADA("2", "CANCELADA"),
    PRE_OP("3", "PRE_OP"),
    DESCLASSIFICADA("5", "DESCLASSIFICADA"),
    /**
     * The key contains "_/_", so it must appear exactly like this in the message resources.
     */
    OP_E_PRE_OP("8", "OP_/_PRE_OP"),
    /**
     * Code "7" is declared after "8", so declaration order does not follow code order.
     */
    TODAS_MENOS_AS_CANCELADAS("7", "TODAS_MENOS_AS_CANCELADAS");


    private final String value;
    private final String meaning;

    SituacaoOPLivroFabricacao(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Passing Locale.getDefault() ties the result to the JVM default locale at the time of the
        // call.
        return toString(Locale.getDefault());
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }
}
