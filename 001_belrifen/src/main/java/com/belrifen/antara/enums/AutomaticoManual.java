/*
 * Automatic/manual mode coded as "A" or "M". It holds message keys, so labels are translated at
 * call time, either by DefaultMessages alone or for a given Locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum AutomaticoManual implements EnumDomain {
    AUTOMATICO("A", "AUTOMATICO"), MANUAL("M", "MANUAL"), ;
    private String value;
    private String meaning;

    AutomaticoManual(String value, String meaning) {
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

    public String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }

    public static AutomaticoManual value(String value) {
        // The null check is required because a Java switch on a null String throws
        // NullPointerException; codes other than "A" or "M" also end up returning null.
        if(value != null) {
            switch(value) {
            case "A":
                return AutomaticoManual.AUTOMATICO;
            case "M":
                return AutomaticoManual.MANUAL;
            }
        }
        return null;
    }
}
