/*
 * Measurement, closing and adjustment, coded "L", "E" and "A". The AJUSTE label is composed as the
 * adjustment label, " - ", and then the measurement label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum MedicaoEncerramento implements EnumDomain {
    MEDICAO("L", DefaultMessages.get("MEDICAO")),
    ENCERRAMENTO("E", DefaultMessages.get("ENCERRAMENTO")),
    AJUSTE("A", DefaultMessages.get("AJUSTE") + " - " + DefaultMessages.get("MEDICAO"));

    private String value;

    private String meaning;

    MedicaoEncerramento(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public String toString() {
        return this.meaning;
    }
}
