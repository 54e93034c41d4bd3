/*
 * Lists vehicle body types by two-digit code, from 00 (not applicable) to 05. toString resolves
 * the meaning key through DefaultMessages, and value maps a stored code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoCarroceria implements EnumDomain {
    
    NAO_APLICAVEL("00", "NAO_APLICAVEL"),
    ABERTA("01", "ABERTA"),
    FECHADA_BAU("02", "FECHADA_BAU"),
    GRANALERA("03", "GRANALERA"),
    PORTA_CONTAINER("04", "PORTA_CONTAINER"),
    SIDER("05", "SIDER");

    private final String value;
    private final String meaning;

    TipoCarroceria(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(meaning);
    }

    /**
     * Scans the constants in declaration order and compares codes with equals. An unknown code or
     * null gives null. For example, value("03") gives GRANALERA and value("06") gives null.
     */
    public static TipoCarroceria value(String value) {
        for (TipoCarroceria bean : TipoCarroceria.values()) {
            if (bean.getValue().equals(value)) {
                return bean;
            }
        }
        return null;
    }
}
