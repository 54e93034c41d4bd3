/*
 * Before/after choice with the codes "A" and "P", whose labels are looked up in DefaultMessages on
 * each toString call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Anterior / Posterior
 **/
public enum AnteriorPosterior implements EnumDomain {

    ANTERIOR("A", "ANTERIOR"),
    POSTERIOR("P", "POSTERIOR");

    private String value;
    private String meaning;

    AnteriorPosterior(String value, String meaning) {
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
     * Only "A" yields ANTERIOR; any other input, null included, falls back to POSTERIOR.
     */
    public static AnteriorPosterior value(String value) {
        if("A".equals(value)) {
            return ANTERIOR;
        }
        return POSTERIOR;
    }
}
