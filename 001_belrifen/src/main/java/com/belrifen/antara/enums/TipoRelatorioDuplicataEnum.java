/*
 * Enumerates three report types coded "C", "E" and "V". Each constant keeps a message key rather
 * than text, and toString resolves that key through DefaultMessages on every call, so the label
 * follows the messages current at that moment.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioDuplicataEnum implements EnumDomain {

    CONFERENCIA("C", "CONFERENCIA"), ENCADERNACAO("E", "ENCADERNACAO"), VENCIMENTO("V", "VENCIMENTO");

    private String meaning;
    private String value;

    private TipoRelatorioDuplicataEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(meaning);
    }

    @Override
    public String getValue() {
        return value;
    }
}
