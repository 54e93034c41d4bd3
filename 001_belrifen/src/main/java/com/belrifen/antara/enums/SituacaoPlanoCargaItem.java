/*
 * Maps the states of a load-plan item to codes "0" to "5" and message keys. value finds a constant
 * by its code, and toString resolves its label through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoPlanoCargaItem implements EnumDomain {
    AGUARDA_VEICULO("0", "AGUARDA_VEICULO"), VEICULO_RECEBIDO("1", "VEICULO_RECEBIDO"), EM_DESCARGA("2", "EM_DESCARGA"),
    FINALIZADO("3", "ENCERRADO"), CANCELADO("4", "CANCELADO"), DESVIO("5", "DESVIO");


    private String value;
    private String meaning;

    private SituacaoPlanoCargaItem(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // FINALIZADO's name differs from its label key. Both branches look up "ENCERRADO" for it,
        // so it shows the closed label.
        switch (this) {
            case FINALIZADO:
                return DefaultMessages.get("ENCERRADO");
            default:
                return DefaultMessages.get(meaning);
        }
    }

    /**
     * Case-sensitive exact comparison. An unknown code or null returns null.
     */
    public static SituacaoPlanoCargaItem value(String value) {
        for (SituacaoPlanoCargaItem obj : SituacaoPlanoCargaItem.values()) {
            if (obj.getValue().equals(value)){
                return obj;
            }
        }

        return null;
    }
}
