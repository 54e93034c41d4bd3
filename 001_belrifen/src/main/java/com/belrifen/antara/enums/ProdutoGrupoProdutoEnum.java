/*
 * Defines two options, PRODUTO coded "1" and GRUPO_PRODUTO coded "0". toString resolves a label
 * for each constant, and value maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ProdutoGrupoProdutoEnum implements EnumDomain {


    /**
     * Codes do not follow declaration order: values() yields PRODUTO ("1") before GRUPO_PRODUTO
     * ("0").
     */
    PRODUTO("1", "PRODUTO"), GRUPO_PRODUTO("0", "GRUPO_PRODUTO");

    private String value;
    private String meaning;

    ProdutoGrupoProdutoEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }


    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        switch (this) {
            case PRODUTO:
                return DefaultMessages.get("PRODUTO");
            case GRUPO_PRODUTO:
                return DefaultMessages.get("GRUPO_PRODUTO");
            default:
                return DefaultMessages.get(this.meaning);
        }
    }

    /**
     * Returns null for null or any code other than "1" and "0".
     */
    public static ProdutoGrupoProdutoEnum value(final String value) {
        for (final ProdutoGrupoProdutoEnum objEnum : ProdutoGrupoProdutoEnum.values()) {
            if (objEnum.getValue().equals(value))
                return objEnum;
        }

        return null;
    }
}
