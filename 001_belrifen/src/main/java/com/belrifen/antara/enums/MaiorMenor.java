/*
 * Sort direction, largest to smallest ("1") or smallest to largest ("2"). simNao lists both
 * choices, and value turns a stored code back into a constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum MaiorMenor implements EnumDomain {
    MAIOR_AO_MENOR("1", DefaultMessages.get("MAIOR_AO_MENOR")),
    MENOR_AO_MAIOR("2", DefaultMessages.get("MENOR_AO_MAIOR"));

    private String value;

    private String meaning;

    MaiorMenor(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain simNao() {
        return new Domain(
                new MaiorMenor[]{MAIOR_AO_MENOR, MENOR_AO_MAIOR},
                new String[]{DefaultMessages.get("MAIOR_AO_MENOR"), DefaultMessages.get("MENOR_AO_MAIOR")}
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
     * Only "1" maps to MAIOR_AO_MENOR. Everything else, including "2", "3", "" and null, falls to
     * MENOR_AO_MAIOR, so this never returns null.
     */
    public static MaiorMenor value(String value) {
        if ("1".equals(value)) {
            return MaiorMenor.MAIOR_AO_MENOR;
        } else {
            return MaiorMenor.MENOR_AO_MAIOR;
        }
    }
}
