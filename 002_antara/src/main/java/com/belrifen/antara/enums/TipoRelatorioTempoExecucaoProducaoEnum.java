/*
 * Two detail levels for a production execution time report, with the codes "1" and "2". Labels
 * come from the meaning key in the default locale or in a given one, and getFromValue maps a code
 * back to a constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoRelatorioTempoExecucaoProducaoEnum implements EnumDomain {

    NORMAL("1", "NORMAL"),
    DETALHADO("2", "DETALHADO");

    private String value;
    private String meaning;

    TipoRelatorioTempoExecucaoProducaoEnum(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(meaning);
    }

    public String toString(Locale locale){
        return DefaultMessages.get(meaning, locale);
    }


    /**
     * Checks each constant in order and returns the match, so "2" yields DETALHADO. No match, or a
     * null argument, returns null.
     */
    public static TipoRelatorioTempoExecucaoProducaoEnum getFromValue(String value){

        for(TipoRelatorioTempoExecucaoProducaoEnum tipo : values()){
            if(tipo.getValue().equals(value))
                return tipo;
        }

        return null;
    }

}
