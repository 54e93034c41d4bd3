/*
 * Payment movement codes "00", "25" and "50", each with a label translated once at class
 * initialization, which toString returns. codMovimentoPagForEnum offers all three through a
 * Domain, with the labels translated again on each call and listed in the same order as the
 * constants. There is no lookup from code to constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 *
 * <p>
 * Código de movimento: autoriza, desautoriza ou efetuar alegação
 * <p>
 *
 */
public enum CodMovimentoPagForEnum implements EnumDomain {

    AUTORIZA("00", DefaultMessages.get("AUTORIZA")),
    DESAUTORIZA("25", DefaultMessages.get("DESAUTORIZA")),
    ALEGACAO("50", DefaultMessages.get("EFETUAR_ALEGACAO"));

    private String value;
    private String meaning;

    CodMovimentoPagForEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * ALEGACAO takes its label from the EFETUAR_ALEGACAO key, both here and in the constant
     * itself.
     */
    public static Domain codMovimentoPagForEnum() {
        return new Domain(new CodMovimentoPagForEnum[]{AUTORIZA, DESAUTORIZA, ALEGACAO},
                new String[]{DefaultMessages.get("AUTORIZA"),
                        DefaultMessages.get("DESAUTORIZA"),
                        DefaultMessages.get("EFETUAR_ALEGACAO")});
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return meaning;
    }


}
