/*
 * Lists the states an MDF-e record can be in. Each constant has a code string, which getValue
 * returns, and a message key, which toString looks up through DefaultMessages. canEditMDFe lets
 * only DIGITADA and REJEITADA records be edited.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoMDFe implements EnumDomain {

    DIGITADA("1", "DIGITADA"),
    ENVIADA("2", "ENVIADA"),
    REJEITADA("3", "REJEITADA"),
    APROVADO("4", "APROVADO"),
    ENCERRAMENTO_SOLICITADO("5", "Encerramento Solicitado"),
    CANC_SOLIC("6", "Cancelamento Solicitado"),
    ENCERRADO("7", "Encerrado"),
    CANCELADA("9", "CANCELADA");

    private String value;
    private String meaning;

    SituacaoMDFe(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // The text shown comes from DefaultMessages for the stored key, so it can differ from the
        // constant name, as with CANC_SOLIC.
        return DefaultMessages.get(this.meaning);
    }

    /**
     * Every other state, including ENVIADA and APROVADO, returns false.
     */
    public boolean canEditMDFe() {
        return (this == DIGITADA || this == REJEITADA);
    }
}
