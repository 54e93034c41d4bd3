/*
 * The comparison set with a fourth choice, ENTRE_VALORES ("R"), for a range. Labels are resolved
 * once, when the class is initialized.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum MaiorMenorIgualEntre implements EnumDomain {
    MAIOR_QUE("G", DefaultMessages.get("DEVE_SER_MAIOR_QUE")),
    MENOR_QUE("L", DefaultMessages.get("DEVE_SER_MENOR_QUE")),
    IGUAL_A("E", DefaultMessages.get("DEVE_SER_IGUAL_A")),
    ENTRE_VALORES("R", DefaultMessages.get("DEVE_SER_ENTRE"));

    private String value;

    private String meaning;

    MaiorMenorIgualEntre(String value, String meaning) {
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
