/*
 * Selects when a tax is controlled: at issue or entry (EE), or at settlement or payment (LP).
 * toString resolves the key through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoControleImpostoEnum implements EnumDomain{

    EMISSAO_ENTRADA("EE","EMISSAO_ENTRADA"),
    LIQUIDACAO_PAGAMENTO("LP","LIQUIDACAO_PAGAMENTO");

    private String value;
    private String meaning;


    TipoControleImpostoEnum(String value,String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * Returns the raw message key, unlike toString, which resolves it.
     */
    public String getMeaning() {
        return meaning;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(meaning);
    }
}
