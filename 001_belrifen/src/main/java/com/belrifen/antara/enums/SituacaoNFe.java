/*
 * Maps electronic-invoice status codes to fixed, readable text that is not looked up in
 * DefaultMessages. Some codes carry a letter suffix, so codes must be compared as strings, not
 * numbers.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum SituacaoNFe implements EnumDomain {

    DIGITADA("1", "DIGITADA"),
    ENVIADA("2", "ENVIADA"),
    REJEITADA("3", "REJEITADA"),
    /**
     * "4A", "6A" and "7A" are sub-states that sit next to the plain numeric codes 4, 6 and 7.
     */
    APR_N_EFET("4A", "APROVACAO NAO EFETIVADA"),
    APROVADA("4", "APROVADA"),
    DENEGADA("5", "DENEGADA"),
    CANC_SOLIC("6", "CANCELAMENTO SOLICITADO"),
    CANC_N_EFET("6A", "CANCELAMENTO NAO EFETIVADO"),
    CANCELADA("9", "CANCELADA"),
    INUT_SOLIC("7", "INUTILIZACAO SOLICITADA"),
    INUT_REJ("7A", "INUTILIZACAO REJEITADA"),
    INUTILIZADA("8", "INUTILIZACAO APROVADA"),
    REDIGITADA("10", "REDIGITADA"),
    ESTOQUE_LIBERADO("11", "ESTOQUE LIBERADO"),
    ERRO("12", "ERRO AO PROCESSAR");

    private String value;
    private String meaning;

    SituacaoNFe(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Returns the literal text as given, so it does not change with locale.
        return this.meaning;
    }

}
