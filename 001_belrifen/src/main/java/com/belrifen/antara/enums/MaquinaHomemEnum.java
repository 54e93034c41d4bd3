/*
 * Machine, man or both, coded "M", "H" and "A". The labels are message keys resolved at call time.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum MaquinaHomemEnum implements EnumDomain {
    MAQUINA("M", "MAQUINA"),
    HOMEM("H", "HOMEM"),
    AMBOS("A", "AMBOS");

    private String value;
    private String meaning;

    MaquinaHomemEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    /**
     * Resolves the same key in the given locale instead of the lookup's default.
     */
    public String toString(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }
}
