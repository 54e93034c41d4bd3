/*
 * Maps the one-letter codes "I" and "E" to two constants whose texts are looked up through
 * DefaultMessages on each call, and value turns a code back into its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum  InternoExterno implements EnumDomain {
    INTERNO("I", "INTERNO"), EXTERNO("E", "EXTERNO");

    private String value;
    private String meaning;

    private InternoExterno(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain internoExterno () {
        return new Domain(
                new InternoExterno[] {INTERNO, EXTERNO},
                new String[] { DefaultMessages.get("INTERNO"), DefaultMessages.get("EXTERNO") }
        );
    }

    public String getValue() {
        return this.value;
    }

    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    public String getMeaning(final Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

    /**
     * Scans values() in order and returns the first constant whose code equals the argument, so
     * "E" gives EXTERNO. Unknown codes, lowercase "e" and null all yield null, because equals is
     * called on the stored code.
     */
    public static InternoExterno value (String value) {
        for ( InternoExterno objEnum:InternoExterno.values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }
        return null;
    }
}
