/*
 * Maps consumable-material movement status codes 1 to 3 to message keys. It offers a Domain for
 * choosing a state and a reverse lookup from a code, and resolves labels through DefaultMessages
 * on demand.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoMovimentoMaterialConsumoEnum implements EnumDomain {

    INCLUSAO("1", "INCLUSAO"),
    EM_USO("2", "EM_USO"),
    ENCERRADO("3", "ENCERRADO");

    private String value;
    private String meaning;

    SituacaoMovimentoMaterialConsumoEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Each call builds a new Domain whose label array follows the constant order. Adding a
     * constant means adding it to both arrays at the same position.
     */
    public static Domain situacaoMovimentoMaterialConsumo() {
        return new Domain(
                new SituacaoMovimentoMaterialConsumoEnum[]{
                        INCLUSAO,
                        EM_USO,
                        ENCERRADO
                },
                new String[]{
                        DefaultMessages.get("INCLUSAO"),
                        DefaultMessages.get("EM_USO"),
                        DefaultMessages.get("ENCERRADO")
                }
        );
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // The key is resolved on every call.
        return DefaultMessages.get(meaning);
    }

    /**
     * Finds a constant by code, for example "2" gives EM_USO. It returns null for an unknown code
     * or for null.
     */
    public static SituacaoMovimentoMaterialConsumoEnum value(String value) {
        for (SituacaoMovimentoMaterialConsumoEnum objEnum : SituacaoMovimentoMaterialConsumoEnum.values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }
        return null;
    }
}
