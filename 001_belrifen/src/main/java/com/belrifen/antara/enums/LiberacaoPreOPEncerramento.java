/*
 * Separates a pre-OP release ("L") from a closing ("E").
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum LiberacaoPreOPEncerramento implements EnumDomain {

    LIBERACAO_PRE_OP("L", DefaultMessages.get("LIBERACAO_PRE_OP"), "AberturaOP", "dtAberturaOp"),
    ENCERRAMENTO("E", DefaultMessages.get("ENCERRAMENTO"), "EncerramentoOP", "dtEncerramento");

    private String value;

    private String meaning;

    /**
     * These are plain string attributes with getters. For LIBERACAO_PRE_OP they hold "AberturaOP"
     * and "dtAberturaOp". For ENCERRAMENTO they hold "EncerramentoOP" and "dtEncerramento".
     */
    private String object;

    private String dtFieldName;


    LiberacaoPreOPEncerramento(String value, String meaning, String object, String dtFieldName) {
        this.value = value;
        this.meaning = meaning;
        this.object = object;
        this.dtFieldName = dtFieldName;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public String toString() {
        return this.meaning;
    }

    public String getObject() {
        return object;
    }

    public String getDtFieldName() {
        return dtFieldName;
    }
}
