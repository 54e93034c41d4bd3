/*
 * Label colors for chemical quality inspections, each pairing a one-letter stored code with a
 * message key that DefaultMessages resolves for display.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum InspecaoQualidadeQuimicoLabelColorEnum  implements EnumDomain {
    GREEN_LABEL      ("G","GREEN_LABEL"),
    YELLOW_LABEL     ("Y","YELLOW_LABEL"),
    REJECT           ("R","REJECT"),
    OUTROS           ("O","OUTROS");

    private String value;
    private String meaning;

    InspecaoQualidadeQuimicoLabelColorEnum(String value, String meaning){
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

    public String getMeaning(Locale locale){
        return DefaultMessages.get(this.meaning, locale);
    }
}
