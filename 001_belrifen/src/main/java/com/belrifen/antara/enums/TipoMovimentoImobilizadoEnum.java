/*
 * Fixed-asset movement kinds coded "A", "B" and "D". toString returns the code itself, while
 * getMeaning resolves the label key through DefaultMessages, and getEnumFromValue maps a code back
 * to a constant or null.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoMovimentoImobilizadoEnum implements EnumDomain {

    ABERTURA("A", "ABERTURA"), BAIXA("B", "BAIXA"), DEPRECIACAO("D", "DEPRECIACAO");

    private String value;
    private String meaning;

    private TipoMovimentoImobilizadoEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String getMeaning() {
        return DefaultMessages.get(meaning);
    }

    /**
     * Returns the code, not a label, so string concatenation or any caller using toString sees
     * "A", "B" or "D".
     */
    public String toString() {
        return value;
    }

    public static TipoMovimentoImobilizadoEnum getEnumFromValue(String value) {
        if (TipoMovimentoImobilizadoEnum.values() != null) {
            for (TipoMovimentoImobilizadoEnum type : TipoMovimentoImobilizadoEnum.values()) {
                if (type.getValue().equals(value))
                    return type;
            }
        }
        return null;
    }

    /**
     * Domain order is A, D, B, which differs from declaration order A, B, D. Each code is paired
     * with the label at the same index.
     */
    public static Domain tipoMovimentoImobilizado() {
        return new Domain(new String[] { "A", "D", "B" }, new String[] { DefaultMessages.get("ABERTURA"),
                DefaultMessages.get("DEPRECIACAO"), DefaultMessages.get("BAIXA") });
    }

}
