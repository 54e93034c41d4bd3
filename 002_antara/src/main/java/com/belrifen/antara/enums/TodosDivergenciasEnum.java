/*
 * A two-way filter between all records ("T") and only divergent ones ("D"). getValue gives the
 * code, and toString or toString(Locale) translate the meaning key in the default locale or in a
 * given one.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TodosDivergenciasEnum  implements EnumDomain{

	TODOS("T", "TODOS"),
    DIVERGENCIAS("D", "DIVERGENCIAS");

    private String value;
    private String meaning;

    TodosDivergenciasEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(meaning);
    }
    
    public String toString(Locale locale) {
    	return DefaultMessages.get(meaning,locale);
    }

}
