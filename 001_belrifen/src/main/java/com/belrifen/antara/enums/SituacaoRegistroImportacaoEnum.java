/*
 * Import-record statuses coded A, C and E. Their labels are resolved once when the enum class is
 * initialised, and toString returns them as stored.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoRegistroImportacaoEnum implements  EnumDomain {
    ABERTO("A",DefaultMessages.get("ABERTO")),
    CANCELADO("C",DefaultMessages.get("CANCELADO")),
    ENCERRADO("E",DefaultMessages.get("ENCERRADO"));

    private String value;
    private String meaning;

    private SituacaoRegistroImportacaoEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Pairs the constants with labels looked up again on each call. Both arrays must keep the same
     * order.
     */
    public static Domain formatoRelatorio(){
        return new Domain(new SituacaoRegistroImportacaoEnum[]{ABERTO, CANCELADO, ENCERRADO},
                new String[]{DefaultMessages.get("ABERTO"), DefaultMessages.get("CANCELADO"),DefaultMessages.get("ENCERRADO")});
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return meaning;
    }
}
