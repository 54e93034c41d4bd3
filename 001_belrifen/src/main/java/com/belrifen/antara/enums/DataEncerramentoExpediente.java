/*
 * Codes "1" and "2" tell a business-day date from an operations-closing date; toString() delegates
 * to toString(Locale) with the JVM default locale, which looks the key up in DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum DataEncerramentoExpediente implements EnumDomain {
    EXPEDIENTE("1", "EXPEDIENTE"),
    ENCERRAMENTO_OP("2", "ENCERRAMENTO_OP");

    private String value;
    private String meaning;

    DataEncerramentoExpediente(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return toString(Locale.getDefault());
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }

    /**
     * Returns the constant whose code equals the argument, or null for an unknown code or for
     * null.
     */
    public static DataEncerramentoExpediente value(String tipoPeriodo) {
        for (DataEncerramentoExpediente dataEncerramentoExpediente : values())
            if (dataEncerramentoExpediente.getValue().equals(tipoPeriodo))
                return dataEncerramentoExpediente;
        return null;
    }
}
