/*
 * Grouping options for the chemical quality inspection report, by supplier or by customer note,
 * each with a one-letter stored code and a message key resolved through DefaultMessages.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum InspecaoQualidadeQuimicoRepQuebraEnum  implements EnumDomain {
    POR_FORNECEDOR     ("F", "POR_FORNECEDOR"),
    POR_NOTA_CLIENTE   ("N", "POR_NOTA_CLIENTE");

    private String value;
    private String meaning;

    InspecaoQualidadeQuimicoRepQuebraEnum(String value, String meaning ){
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString(){
        return DefaultMessages.get(this.meaning);
    }

    /**
     * Same lookup as toString, but for an explicit locale.
     */
    public String getMeaning( Locale locale ){
        return DefaultMessages.get(this.meaning, locale);
    }
}
