/*
 * Sort order for a separation list, either by issue date ("DE") or by production order ("OP").
 * getDomain exposes both choices with labels, and value maps a stored code back.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ListaSeparacaoOrdemEnum implements EnumDomain {
    DATA_EMISSAO("DE",DefaultMessages.get("DATA_EMISSAO")), 
    ORDEM_PRODUCAO("OP",DefaultMessages.get("ORDEM_PRODUCAO"));

    private String value;

    private String meaning;

    ListaSeparacaoOrdemEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain getDomain() {
        return new Domain(
                new ListaSeparacaoOrdemEnum[]{DATA_EMISSAO, ORDEM_PRODUCAO},
                new String[]{DefaultMessages.get("DATA_EMISSAO"), DefaultMessages.get("ORDEM_PRODUCAO")}
        );
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public String toString() {
        return this.meaning;
    }

    /**
     * The match is exact and case-sensitive, so "de", "" or null return null rather than a
     * default.
     */
    public static ListaSeparacaoOrdemEnum value(String value) {
        if ("DE".equals(value)) {
            return DATA_EMISSAO;
        } else if ("OP".equals(value)) {
            return ORDEM_PRODUCAO;
        }
        return null;
    }
}
