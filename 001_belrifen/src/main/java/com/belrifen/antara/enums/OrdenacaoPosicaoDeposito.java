/*
 * Sort orders for warehouse positions: by deposit position ("P") or by deposit row, column and
 * height ("FCA"). Each is labelled by message key on every toString call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum OrdenacaoPosicaoDeposito implements EnumDomain {

    DEPOSITO_POSICAO_DEPOSITO("P", "DEPOSITO_POSICAO_DEPOSITO"),
    DEPOSITO_FILA_COLUNA_ALTURA("FCA", "DEPOSITO_FILA_COLUNA_ALTURA");

    private String value;
    private String meaning;

    OrdenacaoPosicaoDeposito(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    /**
     * Linear match on code. Returns null when nothing matches, including for null input.
     */
    public static OrdenacaoPosicaoDeposito value (String value){

        for (OrdenacaoPosicaoDeposito obj : values()) {
            if (obj.getValue().equals(value)) {
                return obj;
            }
        }
        return null;
    }

}
