/*
 * Enumerates two report options coded "CC" and "SC", storing message keys that are resolved on
 * demand. toString uses DefaultMessages' default lookup, and getMeaning(Locale) resolves the same
 * key for a given locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoRelatorioMediaVendaMensal implements EnumDomain {

    COM_CLASSE("CC", "COM_CLASSE"), SEM_CLASSE("SC", "SEM_CLASSE");

    private String value;
    private String meaning;

    private TipoRelatorioMediaVendaMensal(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain tipoRelatorioMediaVendaMensal() {
        // Looks up labels afresh on each call and pairs them by position with the two constants.
        Domain domain = new Domain(new TipoRelatorioMediaVendaMensal[] { 
                TipoRelatorioMediaVendaMensal.COM_CLASSE, TipoRelatorioMediaVendaMensal.SEM_CLASSE }, new String[] { DefaultMessages.get("COM_CLASSE"), DefaultMessages.get("SEM_CLASSE") });
        return domain;
    }
    
    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(meaning);
    }

    public String getMeaning(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }
}
