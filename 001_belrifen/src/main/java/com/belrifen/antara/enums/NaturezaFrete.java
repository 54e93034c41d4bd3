/*
 * Freight nature codes "0" to "5" and "9", each paired with a label. The labels are fetched from
 * DefaultMessages once, while the enum class initializes, and kept in the meaning field. From then
 * on, toString returns that same stored text.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Arrays;

public enum NaturezaFrete implements EnumDomain {
    VENDA_COM_ONUS_SUPORTADO_PELO_VENDEDOR(
            "0",
            DefaultMessages.get("VENDA_COM_ONUS_SUPORTADO_PELO_VENDEDOR")),
    VENDA_COM_ONUS_SUPORTADO_PELO_ADQUIRENTE(
            "1",
            DefaultMessages.get("VENDA_COM_ONUS_SUPORTADO_PELO_ADQUIRENTE")),
    COMPRA_GERADORA_DE_CREDITO(
            "2",
            DefaultMessages.get("COMPRA_GERADORA_DE_CREDITO")),
    COMPRA_NAO_GERADORA_DE_CREDITO(
            "3",
            DefaultMessages.get("COMPRA_NAO_GERADORA_DE_CREDITO")),
    TRANSFERENCIA_PRODUTOS_ACABADOS(
            "4",
            DefaultMessages.get("TRANSFERENCIA_PRODUTOS_ACABADOS")),
    TRANSFERENCIA_PRODUTOS_EM_ELABORACAO(
            "5",
            DefaultMessages.get("TRANSFERENCIA_PRODUTOS_EM_ELABORACAO")),
    OUTRAS(
            "9",
            DefaultMessages.get("OUTRAS"));

    private String value;
    private String meaning;

    NaturezaFrete(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String toString() {
        return meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * Matches the code exactly and case-sensitively. A null input, or a code no constant has,
     * returns null instead of throwing. For example, "2" gives COMPRA_GERADORA_DE_CREDITO, while
     * "6" gives null because no constant uses codes 6 to 8.
     */
    public static NaturezaFrete value(String value) {
        if (value != null) {
            return Arrays.stream(values())
                    .filter(constant -> constant.getValue().equals(value))
                    .findFirst()
                    .orElse(null);
        }
        return null;
    }
}
