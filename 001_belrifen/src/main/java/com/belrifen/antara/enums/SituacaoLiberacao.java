package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoLiberacao implements EnumDomain {

    LIBERADO("1", DefaultMessages.get("LIBERADO")),
    /**
     * The label is built from two separate messages joined by a space, rather than taken from a
     * single key.
     */
    NAO_LIBERADO("2", DefaultMessages.get("NAO") + " " + DefaultMessages.get("LIBERADO")),
    TODOS("99", DefaultMessages.get("TODOS"));

    private String value;
    private String meaning;

    SituacaoLiberacao(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return meaning;
    }

    public boolean isLiberado() {
        return LIBERADO.equals(this);
    }

}
