/*
 * The choice between general stock ("G") and stock location ("L"). Labels are resolved from
 * messages once when the class is initialized, and again each time opcaoEnum builds the option
 * list.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum LocalizacaoEstoqueGeralEnum implements EnumDomain {

    GERAL("G", DefaultMessages.get("GERAL")),
    LOCALIZACAO_ESTOQUE("L", DefaultMessages.get("LOCALIZACAO_ESTOQUE"));

    private String value;

    private String meaning;

    LocalizacaoEstoqueGeralEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Both constants are listed with labels in the same order. A new constant needs an entry in
     * both arrays.
     */
    public static Domain opcaoEnum() {
        return new Domain(
                new LocalizacaoEstoqueGeralEnum[]{GERAL, LOCALIZACAO_ESTOQUE},
                new String[]{DefaultMessages.get("GERAL"), DefaultMessages.get("LOCALIZACAO_ESTOQUE")}
        );
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public String toString() {
        return this.meaning;
    }
}
