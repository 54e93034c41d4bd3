/*
 * Defines three options coded "1", "2" and "3" whose labels come from message keys, with value
 * mapping a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ProducaoProvaEnum implements EnumDomain {


    PRODUCAO("1", "PRODUCAO"),
    PROVA("2", "PROVA"),
    PRODUCAO_PROVA("3", "PRODUCAO_PROVA");

    private String value;
    private String meaning;

    ProducaoProvaEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        switch (this) {

            // The combined option builds its label from the other two, as the PRODUCAO text, " +
            // ", then the PROVA text, so its own PRODUCAO_PROVA key is never looked up here.
            case PRODUCAO_PROVA:
                return DefaultMessages.get("PRODUCAO") + " + " + DefaultMessages.get("PROVA");
            default:
                return DefaultMessages.get(this.meaning);
        }
    }

    public static ProducaoProvaEnum value(final String value) {
        for (final ProducaoProvaEnum objEnum : ProducaoProvaEnum.values()) {
            if (objEnum.getValue().equals(value))
                return objEnum;
        }

        return null;
    }

}
