/*
 * Alphabetic/numeric choice with the codes "A" and "N", whose labels are resolved once at class
 * initialization. There are two Domain factories: alfabeticaNumerica() pairs the constants with
 * labels, and ordenacao() pairs the raw codes with the same labels. Callers pick the factory that
 * matches whether they store the enum or its code.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Alfabética / Numérica
 */
public enum AlfabeticaNumerica implements EnumDomain {

    ALFABETICA("A", DefaultMessages.get("ALFABETICA")),
    NUMERICA("N", DefaultMessages.get("NUMERICA"));

    private String value;
    private String meaning;

    AlfabeticaNumerica(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain alfabeticaNumerica() {
        return new Domain(
                new AlfabeticaNumerica[] {AlfabeticaNumerica.ALFABETICA, AlfabeticaNumerica.NUMERICA},
                new String[]{ DefaultMessages.get("ALFABETICA"), DefaultMessages.get("NUMERICA")}
        );
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        // Returns the label captured when the class loaded, not a fresh lookup.
        return meaning;
    }

    /**
     * Domain com os valores em String.
     *
     * @return Domain
     */
    public static Domain ordenacao() {
        // These codes must stay in step with the values of ALFABETICA and NUMERICA above.
        return new Domain(new String[] {"A","N"},
            new String[]{ DefaultMessages.get("ALFABETICA"), DefaultMessages.get("NUMERICA")}
          );
    }
}
