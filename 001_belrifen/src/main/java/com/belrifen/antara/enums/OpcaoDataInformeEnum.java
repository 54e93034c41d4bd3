/*
 * Three report-date options coded 0, 1 and 2, whose labels are message keys resolved through
 * DefaultMessages only when they are displayed. value(String) maps a code back to its constant,
 * and getDomainOpcaoDataInformeEnum() builds a Domain of the constants and their labels in
 * matching order.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum OpcaoDataInformeEnum implements EnumDomain {
    /**
     * Unlike the sibling enums, the second argument is a message key and not resolved text, so
     * toString() looks it up again on every call.
     */
    DATA_INFORME("0", "DATA_INFORME"),
    DATA_INFORME_SAIDA("1", "DATA_INFORME_SAIDA"),
    DATA_INFORME_AJUSTADA("2", "DATA_INFORME_AJUSTADA");

    private String value;
    private String meaning;

    OpcaoDataInformeEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    public static Domain getDomainOpcaoDataInformeEnum() {
        return new Domain(
                new OpcaoDataInformeEnum[]{DATA_INFORME, DATA_INFORME_SAIDA, DATA_INFORME_AJUSTADA},
                new String[]{DefaultMessages.get("DATA_INFORME"), DefaultMessages.get("DATA_INFORME_SAIDA"),
                        DefaultMessages.get("DATA_INFORME_AJUSTADA")});
    }


    @Override
    public String toString() {
        return DefaultMessages.get(meaning);
    }

    /**
     * Resolves the same key for the given locale.
     */
    public String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }


    /**
     * Exact, case-sensitive match on the code; an unknown code or null returns null rather than
     * throwing, because equals(null) is false.
     */
    public static OpcaoDataInformeEnum value(String value){
        for(OpcaoDataInformeEnum objEnum : OpcaoDataInformeEnum.values()){
            if (objEnum.getValue().equals(value)){
                return objEnum;
            }
        }
        return null;
    }

}
