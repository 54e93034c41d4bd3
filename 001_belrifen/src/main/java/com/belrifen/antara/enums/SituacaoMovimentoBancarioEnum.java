/*
 * Maps bank-movement status codes 0 to 5 to labels fixed when the enum loads. The Domain factory
 * pairs the same six constants with labels recomputed on each call. Codes 0, 2, 4 and 5 share one
 * label, so the code is the only way to tell them apart.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoMovimentoBancarioEnum implements EnumDomain {

    /**
     * EFETIVADO_0, EFETIVADO_2, EFETIVADO_4 and EFETIVADO_5 all get the same label, so a lookup by
     * label could not tell which code was meant.
     */
    EFETIVADO_0("0", DefaultMessages.get("EFETIVADO")),
    NAO_IMPRESSO("1", DefaultMessages.get("NAO_IMPRESSO")),
    EFETIVADO_2("2", DefaultMessages.get("EFETIVADO")),
    NAO_EFETIVADO("3", DefaultMessages.get("NAO") + " " + DefaultMessages.get("EFETIVADO")),
    EFETIVADO_4("4", DefaultMessages.get("EFETIVADO")),
    EFETIVADO_5("5", DefaultMessages.get("EFETIVADO"));

    private String value;
    private String meaning;

    SituacaoMovimentoBancarioEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * The label array must stay aligned with the constant array position by position. It repeats
     * the expressions used by the constants, but evaluates them anew on each call.
     */
    public static Domain situacaoMovimentoBancarioEnum() {
        return new Domain(
                new SituacaoMovimentoBancarioEnum[]{
                        EFETIVADO_0,
                        NAO_IMPRESSO,
                        EFETIVADO_2,
                        NAO_EFETIVADO,
                        EFETIVADO_4,
                        EFETIVADO_5
                },
                new String[]{
                        DefaultMessages.get("EFETIVADO"),
                        DefaultMessages.get("NAO_IMPRESSO"),
                        DefaultMessages.get("EFETIVADO"),
                        DefaultMessages.get("NAO") + " " + DefaultMessages.get("EFETIVADO"),
                        DefaultMessages.get("EFETIVADO"),
                        DefaultMessages.get("EFETIVADO")
                }
        );
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Returns the label captured when the enum loaded, not one looked up again.
        return meaning;
    }
}
