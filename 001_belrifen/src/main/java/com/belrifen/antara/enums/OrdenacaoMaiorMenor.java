/*
 * Sort direction, largest to smallest or smallest to largest, coded "MA" and "MN". Labels are
 * resolved once at class initialization and returned by toString.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum OrdenacaoMaiorMenor implements EnumDomain {

    MAIOR_MENOR("MA", DefaultMessages.get("MAIOR_AO_MENOR")),
    MENOR_MAIOR("MN", DefaultMessages.get("MENOR_AO_MAIOR"));

    private String value;
    private String meaning;

    OrdenacaoMaiorMenor(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Pairs both constants with their labels, fetched again from DefaultMessages in the same
     * order, inside a Domain.
     */
    public static Domain simNao() {
        return new Domain(
                new OrdenacaoMaiorMenor[] {
                        MAIOR_MENOR,
                        MENOR_MAIOR
                }, new String[] {
                DefaultMessages.get("MAIOR_AO_MENOR"),
                DefaultMessages.get("MENOR_AO_MAIOR")
        }
        );
    }

    @Override
    public String getValue() { return this.value; }

    public String toString() { return this.meaning; }

    /**
     * Only "MA" gives MAIOR_MENOR. Any other code, and null, falls back to MENOR_MAIOR instead of
     * failing.
     */
    public static OrdenacaoMaiorMenor value (String value){

        if ("MA".equals(value))
            return MAIOR_MENOR;

        return MENOR_MAIOR;
    }

}
