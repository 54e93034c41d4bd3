/*
 * Defines the summary/detail choice with codes "1" and "2". The label is translated through
 * DefaultMessages each time it is displayed. Callers can get a Domain built from both constants,
 * or look up a constant from its code.
 */
package com.belrifen.antara.enums.nfe;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ResumoDetalheEnum implements EnumDomain {

    RESUMO("1", "RESUMO"),
    DETALHE("2", "DETALHE");

    private String value;
    private String meaning;

    ResumoDetalheEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Builds a Domain from the two constants, in this order, with their translated labels.
     */
    public static Domain resumoDetalheEnum() {
        return new Domain(new ResumoDetalheEnum[]{RESUMO, DETALHE}, new String[]{DefaultMessages.get("RESUMO"), DefaultMessages.get("DETALHE")});
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // meaning holds a message key, so the text shown is whatever DefaultMessages returns for
        // that key.
        return DefaultMessages.get(meaning);
    }

    /**
     * Linear scan over the constants; returns null, not an exception, when no code matches, e.g.
     * value("3") or value(null).
     */
    public static ResumoDetalheEnum value(String value){
        for(ResumoDetalheEnum objEnum : values()){
            if(objEnum.getValue().equals(value)){
                return objEnum;
            }
        }
        return null;
    }
}
