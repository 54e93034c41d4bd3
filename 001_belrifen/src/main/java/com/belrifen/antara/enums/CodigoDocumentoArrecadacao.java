/*
 * A collection document choice: the state document "0" or GNRE "1", with message keys translated
 * on every toString call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum CodigoDocumentoArrecadacao implements EnumDomain {

    DOC_ESTADUAL_ARRECADACAO("0", "DOCUMENTO_ESTADUAL_ARRECADACAO"),
    GNRE("1", "GNRE");

    private String value;
    private String meaning;

    CodigoDocumentoArrecadacao(String value, String meaning) {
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
     * Scans all constants for an exact code match; "1" gives GNRE, while null or an unknown code
     * gives null rather than an exception.
     */
    public static CodigoDocumentoArrecadacao value(String value) {
        for (CodigoDocumentoArrecadacao documento : CodigoDocumentoArrecadacao.values()) {
            if (documento.getValue().equals(value)) {
                return documento;
            }
        }
        return null;
    }

}
