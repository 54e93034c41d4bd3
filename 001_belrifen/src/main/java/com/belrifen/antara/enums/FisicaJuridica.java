/*
 * Marks a record as a natural or legal person with codes "F" and "J". Labels are resolved once,
 * when the enum class is initialised, so toString returns that stored text rather than looking it
 * up again.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Enum para determinar se um campo contém dados referentes a Pessoa Física ou
 * Pessoa Jurídica
 * 
 * - F : Física
 * - J : Jurídica
 */

public enum FisicaJuridica implements EnumDomain {

    FISICA("F", DefaultMessages.get("FISICA")), // F

    JURIDICA("J", DefaultMessages.get("JURIDICA")); // J

    private FisicaJuridica(String value, String meaning) {

        this.value = value;

        this.meaning = meaning;

    }

    private String value;

    private String meaning;

    @Override
    public String getValue() {

        return this.value;

    }

    @Override
    public String toString() {

        return meaning;

    }
    
    /**
     * Builds a Domain from the two constants and a parallel array of freshly resolved labels in
     * the same order.
     */
    public static Domain fisicaJuridica() {
        return new Domain(new FisicaJuridica[] { FISICA, JURIDICA },
                new String[] { DefaultMessages.get("FISICA"), DefaultMessages.get("JURIDICA") });
    }
    
    /**
     * Any input other than exactly "F", including null or "f", maps to JURIDICA; value("X")
     * returns JURIDICA.
     */
    public static FisicaJuridica value(final String value) {
        if ("F".equals(value)) return FISICA;
        else return JURIDICA;
    }

}
