/*
 * Lists insert, update and delete actions; getValue returns the constant's name, for example
 * "UPDATE".
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum Action implements EnumDomain {
    INSERT, UPDATE, DELETE;

    public String getValue() {
        return toString();
    }
}
