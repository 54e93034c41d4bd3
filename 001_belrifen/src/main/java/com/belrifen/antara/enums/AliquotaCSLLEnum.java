/*
 * Maps the codes "1", "2" and "3" to three CSLL rate labels; rate strings such as "17%" are passed
 * to DefaultMessages as lookup keys. aliquotaCSLLEnum() builds a Domain whose labels are the plain
 * codes, and value(String) maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * Aliquota CSLL
 **/
public enum AliquotaCSLLEnum implements EnumDomain {

    UM("1", "9%"),
    DOIS("2", "17%"),
    TRES("3", "20%");

    private String value;
    private String meaning;

    AliquotaCSLLEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain aliquotaCSLLEnum() {
        // The labels here are the codes themselves, not the rate text that toString shows.
        return new Domain(new AliquotaCSLLEnum[]{AliquotaCSLLEnum.UM, AliquotaCSLLEnum.DOIS, AliquotaCSLLEnum.TRES}, new String[]{"1", "2", "3"});
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(meaning);
    }

    public String getMeaning(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }

    /**
     * A null or unmatched code, for example "4", returns null.
     */
    public static AliquotaCSLLEnum value(String value) {
        for (AliquotaCSLLEnum objEnum : values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }
        return null;
    }
}
