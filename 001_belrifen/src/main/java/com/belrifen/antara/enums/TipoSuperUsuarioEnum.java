/*
 * Super-user modes with the codes "S", "N", "A" and "P". toString resolves the stored meaning
 * through DefaultMessages, optionally for a locale, while getMeaning returns the raw stored
 * string.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoSuperUsuarioEnum implements EnumDomain {

    SIM("S", "SIM"),
    NAO("N", "NAO"),
    ANTARA("A", "Antara"),
    PARTNER("P", "PARTNER");

    private String value;

    private String meaning;

    private TipoSuperUsuarioEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain superUsuario() {
        String[] values = new String[]{SIM.getValue(), NAO.getValue(), ANTARA.getValue(), PARTNER.getValue()};
        // Only SIM and NAO get labels looked up through DefaultMessages. ANTARA shows its raw
        // meaning and PARTNER shows a fixed literal, so neither of those two goes through the
        // lookup.
        String[] meanings = new String[]{DefaultMessages.get("SIM"), DefaultMessages.get("NAO"), ANTARA.getMeaning(), "Partner"};
        return new Domain(values, meanings);
    }


    @Override
    public String getValue() {
        return this.value;
    }

    public String getMeaning() {
        return this.meaning;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaning.toString());
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(this.meaning.toString(), locale);
    }

}
