/*
 * Lists the buyer-presence codes "0" to "4" and "9" with message keys. getMeaning and toString
 * both translate the key at call time, so they return the same text.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoPresencaComprador implements EnumDomain {
    NAO_SE_APLICA("0", "NAO_SE_APLICA"),
    OPERACAO_PRESENCIAL("1", "OPERACAO_PRESENCIAL"),
    OPERACAO_NAO_PRESENCIAL_INTERNET("2", "OPERACAO_NAO_PRESENCIAL_INTERNET"),
    OPERACAO_NAO_PRESENCIAL_TELEATENDIMENTO("3", "OPERACAO_NAO_PRESENCIAL_TELEATENDIMENTO"),
    NFC_E_EM_OPERACAO("4", "NFC_E_EM_OPERACAO"),
    /**
     * The trailing comma before the semicolon is legal Java and adds no constant.
     */
    OPERACAO_NAO_PRESENCIAL_OUTROS("9", "OPERACAO_NAO_PRESENCIAL_OUTROS"),;

    private String value;
    private String meaning;

    private TipoPresencaComprador(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public String getMeaning() {
        return DefaultMessages.get(this.meaning);
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaning);
    }
}
