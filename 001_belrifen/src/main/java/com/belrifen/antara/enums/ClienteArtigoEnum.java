/*
 * A two-way choice stored as "0" or "1", shown by translating the meaning key through
 * DefaultMessages on each toString call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 *
 * <p>
 * Cliente ou Artigo
 * <p>
 *
 */
public enum ClienteArtigoEnum implements EnumDomain {

    CLIENTE("0", "CLIENTE"),
    ARTIGO("1", "ARTIGO");

    private String value;
    private String meaning;

    ClienteArtigoEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(meaning);
    }

    /**
     * Compares each constant's code with the argument, so "1" gives ARTIGO, and any other string,
     * or null, gives null.
     */
    public static ClienteArtigoEnum value(String value) {
        for (ClienteArtigoEnum objEnum : values()) {
            if (objEnum.getValue().equals(value))
                return objEnum;
        }
        return null;
    }

}
