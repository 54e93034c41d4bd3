/*
 * Lists three actions on a nota fiscal with the codes E, A and C, each paired with a message key.
 * toString resolves that key through DefaultMessages in the default locale or in a given one. The
 * code from getValue is what identifies a constant, not its label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoExcluiAnulaNotaFiscalEnum implements EnumDomain {
    EXCLUIR("E", "EXCLUIR"),
    ANULAR_LIBERACAO("A", "ANULAR_LIBERACAO"),
    CANCELAR("C", "CANCELAR");


    private String value;
    private String meaningKey;

    TipoExcluiAnulaNotaFiscalEnum(String value, String meaningKey) {
        this.value = value;
        this.meaningKey = meaningKey;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(meaningKey);
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(meaningKey, locale);
    }
}
