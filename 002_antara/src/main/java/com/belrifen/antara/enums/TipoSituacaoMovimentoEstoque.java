/*
 * Stock movement situations: normal, cancelled and reversal, each with a one-letter code. This
 * enum does not implement EnumDomain; getMeaning returns the translated label and getValu1e
 * returns the stored code.
 */
package com.belrifen.antara.enums;

import com.belrifen.resources.DefaultMessages;

public enum TipoSituacaoMovimentoEstoque {


    NORMAL("N","NORMAL"),
    CANCELADO("C", "CANCELADO"),
    ESTORNO("E", "ESTORNO");

    private String meaning;
    private String value;

    private TipoSituacaoMovimentoEstoque(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }

    public String getMeaning() {
        return DefaultMessages.get(meaning);
    }

    public String getValu1e() {
        return value;
    }

}
