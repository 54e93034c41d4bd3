/*
 * Two adjustment modes, "P" and "A", each with a message key translated on each toString call.
 * fatorTolerancia() offers them as a Domain.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum FatorAjuste implements EnumDomain{
    PERCENTUAL("P", "PERCENTUAL"),
    AREA("A", "AREA");

    private String value;
    private String meaning;

    FatorAjuste(String value, String meaning)
    {
        this.value = value;
        this.meaning = meaning;
    }

    /*
     * (non-Javadoc)
     * @see com.belrifen.domain.EnumDomain#toString()
     * O meaning em portugues é/será tambem a chave de traducao dos idiomas adicionais
     */
    public String toString() {
        return DefaultMessages.get(meaning);
    }

    public String toString(Locale locale) {return DefaultMessages.get(meaning,locale);}

    public String getValue() { return value; }

    public static Domain fatorTolerancia()
    {
        // Unlike the Domains built from enum constants, this one carries the raw string codes, so
        // a selection yields "P" or "A" rather than a FatorAjuste. The labels are looked up on
        // each call.
        return new Domain(new String[] {"P","A"},
                          new String[] {DefaultMessages.get("PERCENTUAL"),DefaultMessages.get("AREA")});
    }
}
