/*
 * Defines nine referential plans coded "1" to "9", each carrying a message key equal to its
 * constant name. toString resolves that key with the default lookup, and toString(Locale) resolves
 * it in a chosen locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum PlanoReferencialEnum implements EnumDomain {

    /**
     * getValue returns the numeric code as a string, so PJ_GERAL yields "1", not the constant
     * name.
     */
    PJ_GERAL("1", "PJ_GERAL"),
    PJ_GERAL_LUCRO_PRESUMIDO("2", "PJ_GERAL_LUCRO_PRESUMIDO"),
    FINANCEIRAS("3", "FINANCEIRAS"),
    SEGURADORAS("4", "SEGURADORAS"),
    IMUNE_ISENTA_GERAL("5", "IMUNE_ISENTA_GERAL"),
    IMUNE_ISENTA_FINANCEIRA("6", "IMUNE_ISENTA_FINANCEIRA"),
    IMUNE_ISENTA_SEGURADORA("7", "IMUNE_ISENTA_SEGURADORA"),
    ENTIDADE_FECHADA_PREVIDENCIA_COMPLEMENTAR("8", "ENTIDADE_FECHADA_PREVIDENCIA_COMPLEMENTAR"),
    /**
     * The codes follow declaration order, so values() lists the plans from "1" through "9".
     */
    PARTIDO_POLITICO("9", "PARTIDO_POLITICO");

    private String value;
    private String meaning;

    PlanoReferencialEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }
}
