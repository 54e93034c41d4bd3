/*
 * Two-state choice between "C" (CONSIDERA) and "N" (NAO_CONSIDERA). Labels are message keys
 * resolved from DefaultMessages when requested.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum ConsideraNaoConsideraEnum implements EnumDomain {
	
	CONSIDERA("C","CONSIDERA"),
	NAO_CONSIDERA("N","NAO_CONSIDERA");
	
    private String value;
    private String meaning;

    private ConsideraNaoConsideraEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }
    
    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(meaning);
    }
    
    /**
     * Resolves the same key for the given locale instead of the default one.
     */
    public String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }

}
