/*
 * Maps material-requisition item status codes to message keys. The keys are resolved through
 * DefaultMessages each time the label is asked for, so the text can follow the current messages or
 * an explicit locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SituacaoItemRequisicaoMaterialAlmoxarifado implements EnumDomain {
    ABERTO("1", "ABERTO"),
    AGUARDANDO_COTACAO("2", "AGUARDANDO_COTACAO"),
    COTACAO_VINCULADA("3", "COTACAO_VINCULADA"),
    EM_ATENDIMENTO("4", "EM_ATENDIMENTO"),
    ATENDIDO("5", "ATENDIDO"),
    CANCELADO("6", "CANCELADO");

    private String value;
    private String meaning;

    SituacaoItemRequisicaoMaterialAlmoxarifado(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Resolves the key on every call, unlike enums whose labels are fixed when the class
        // loads.
        return DefaultMessages.get(meaning);
    }

    /**
     * Same key as toString, but looked up for the given locale.
     */
    public String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }
}
