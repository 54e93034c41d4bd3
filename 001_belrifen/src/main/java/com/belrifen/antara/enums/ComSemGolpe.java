/*
 * Two-state choice between "C" (COM_GOLPE) and "S" (SEM_GOLPE). It keeps message keys rather than
 * texts, so labels are resolved from DefaultMessages each time one is asked for.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum ComSemGolpe implements EnumDomain {
	
    COM_GOLPE("C","COM_GOLPE"),
    SEM_GOLPE("S","SEM_GOLPE");
	
    private String value;
    /**
     * Holds a DefaultMessages key, not display text.
     */
    private String meaning;

    private ComSemGolpe(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Returns a new Domain holding both constants and their labels in matching order.
     */
    public static Domain comSemGolpe(){
    	return new Domain(
    			new ComSemGolpe[] { COM_GOLPE, SEM_GOLPE },
    			new String[]{ DefaultMessages.get("COM_GOLPE"), DefaultMessages.get("SEM_GOLPE")});
    }
    
    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Resolved on every call, so the text follows the current message source.
        return DefaultMessages.get(meaning);
    }

    public boolean booleanValue() {
        // True only for COM_GOLPE.
        return this == COM_GOLPE;
    }
    
    public String getMeaning(Locale locale) {
    	return DefaultMessages.get(meaning, locale);
    }
    /**
     * Exact, case-sensitive match on "C" or "S". A null argument or any other string returns null.
     */
    public static ComSemGolpe value(final String value) {
        for (ComSemGolpe objEnum : ComSemGolpe.values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }

        return null;
    }
}
