/*
 * Maps production-order position filter options to labels fixed when the enum loads. The Domain
 * factory offers the same three options with labels looked up again on each call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoOPPosicaoOPEnum implements EnumDomain {

    /**
     * ENCERRADA ("1") comes before ABERTA_ENCERRAMENTO ("0"), so code order and declaration order
     * differ. The Domain lists them in this same order.
     */
    ENCERRADA("1", DefaultMessages.get("OP_ENCERRADAS")),
    ABERTA_ENCERRAMENTO("0", DefaultMessages.get("SOMENTE_OPS_COM_ENCERRAMENTO_PARCIAL")),
    TODAS("3", DefaultMessages.get("TODAS_OP"));

    private String value;
    private String meaning;

    SituacaoOPPosicaoOPEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * The labels repeat the keys used by the constants, and their array positions must stay
     * aligned with the constant array.
     */
    public static Domain getDomain() {
        return new Domain(
                new SituacaoOPPosicaoOPEnum[]{ENCERRADA, ABERTA_ENCERRAMENTO, TODAS},
                new String[]{
                        DefaultMessages.get("OP_ENCERRADAS"),
                        DefaultMessages.get("SOMENTE_OPS_COM_ENCERRAMENTO_PARCIAL"),
                        DefaultMessages.get("TODAS_OP")
                }
        );
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return meaning;
    }
}
