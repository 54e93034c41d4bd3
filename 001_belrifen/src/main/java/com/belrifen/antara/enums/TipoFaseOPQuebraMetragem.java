/*
 * Production order phases for meterage breaks, each with a numeric-text code and a message key.
 * toString resolves the key and value maps a code back to a phase.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoFaseOPQuebraMetragem implements EnumDomain {

    FASE_I ("1", "FASE_I"),
    FASE_II ("2", "FASE_II"),
    FASE_III ("3", "FASE_III"),
    /**
     * Code "4" is FASE_I_CURTIMENTO, not a fourth phase after FASE_III.
     */
    FASE_I_CURTIMENTO ("4", "FASE_I_CURTIMENTO");

    private String value;
    private String meaning;

    TipoFaseOPQuebraMetragem(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

    /**
     * Calls equals on each constant's code, so a null argument matches nothing and gives null
     * instead of throwing. For example, "2" gives FASE_II.
     */
    public static TipoFaseOPQuebraMetragem value(String value) {
        for (TipoFaseOPQuebraMetragem tipoFase : TipoFaseOPQuebraMetragem.values()) {
            if (tipoFase.value.equals(value)) {
                return tipoFase;
            }
        }
        return null;
    }
}
