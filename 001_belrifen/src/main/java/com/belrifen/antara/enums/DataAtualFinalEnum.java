/*
 * Codes "A" and "F" for the current and the final date, each holding a message key that toString
 * resolves through DefaultMessages on every call; there is no method that turns a code back into a
 * constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum DataAtualFinalEnum implements EnumDomain {
    DATA_ATUAL("A", "DATA_ATUAL"),
    DATA_FINAL("F", "DATA_FINAL");

    private String value;
    private String meaningKey;

    DataAtualFinalEnum(String value, String meaningKey) {
        this.value = value;
        this.meaningKey = meaningKey;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(meaningKey);
    }
}
