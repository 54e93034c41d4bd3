/*
 * Monthly ("M") or yearly ("A") periodicity. simNao lists both choices, and value turns a stored
 * code back into a constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum MensalAnual implements EnumDomain {
    MENSAL("M", DefaultMessages.get("MENSAL")),
    ANUAL("A", DefaultMessages.get("ANUAL"));

    private String value;

    private String meaning;

    MensalAnual(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain simNao() {
        return new Domain(
                new MensalAnual[]{MENSAL, ANUAL},
                new String[]{DefaultMessages.get("MENSAL"), DefaultMessages.get("ANUAL")}
        );
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public String toString() {
        return this.meaning;
    }

    /**
     * Only "A" gives ANUAL. Any other input, including null or "X", defaults to MENSAL, so this
     * never returns null.
     */
    public static MensalAnual value(String value) {
        if ("A".equals(value)) {
            return MensalAnual.ANUAL;
        } else {
            return MensalAnual.MENSAL;
        }
    }
}
