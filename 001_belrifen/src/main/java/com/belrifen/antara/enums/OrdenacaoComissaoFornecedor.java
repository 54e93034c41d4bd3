/*
 * Sort orders for the commission report: by client and issue date, or by client and receipt date,
 * coded "E" and "R".
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum OrdenacaoComissaoFornecedor implements EnumDomain {
    EMISSAO("E", "CLIENTE_/_DATA_EMISSAO"),
    RECEBIMENTO("R", "CLIENTE_/_DATA_RECEBIMENTO");

    private String value;
    private String meaning;

    OrdenacaoComissaoFornecedor(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String toString() {
        // Builds the label from two separate message lookups joined by "/". For example, texts X
        // for CLIENTE and Y for DATA_EMISSAO give "X/Y". meaning is returned raw only from the
        // default branch, which no current constant reaches.
        switch (this) {
            case EMISSAO:
                return DefaultMessages.get("CLIENTE")+"/"+DefaultMessages.get("DATA_EMISSAO");
            case RECEBIMENTO:
                return DefaultMessages.get("CLIENTE")+"/"+DefaultMessages.get("DATA_RECEBIMENTO");
            default:
                return this.meaning;
        }
    }

    @Override
    public String getValue() {
        return this.value;
    }

}
