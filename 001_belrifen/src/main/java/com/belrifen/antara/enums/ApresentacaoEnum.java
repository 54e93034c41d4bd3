/*
 * Presentation choice with the codes "P" and "C". The pallet label is resolved once at class
 * initialization, while the custom entry label is a fixed English string. apresentacaoEnum()
 * returns a Domain keyed by the raw codes, and getFromValue maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Apresentação (Nr. Pallet / Custom Entry Number)
 **/
public enum ApresentacaoEnum implements EnumDomain {

    NUMBER_PALLET("P",  DefaultMessages.get("NR_PALLET")),
    CUSTOM_ENTRY_NUMBER("C", "Custom Entry Number");

    private String value;
    private String meaning;

    ApresentacaoEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain apresentacaoEnum() {
        return new Domain(new String[]{ "P", "C"}, new String[]{ DefaultMessages.get("NR_PALLET"), "Custom Entry Number"});
    }

    public static ApresentacaoEnum getFromValue(String value) {

        // value must not be null, because equals is called on it; any non-null code other than "P"
        // yields CUSTOM_ENTRY_NUMBER.
        if (value.equals("P")) {
            return NUMBER_PALLET;
        }

        return CUSTOM_ENTRY_NUMBER;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return meaning;
    }
}
