/*
 * Three-stage enum with the codes "A", "L" and "C"; CURTIMENTO uses the key "DATA_CURTIMENTO"
 * rather than its own name. Both toString variants choose the key with a switch on the constant
 * and resolve it through DefaultMessages, with or without a Locale. value(String) maps codes back
 * to constants and falls back on an unmatched input.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * Abertura -> Liberacao -> Curtimento
 */
public enum AberturaLiberacaoCurtimento implements EnumDomain {
    
    ABERTURA("A",  "ABERTURA"),
    LIBERACAO("L", "LIBERACAO"),
    CURTIMENTO("C", "DATA_CURTIMENTO");

    private String value;
    private String meaning;

    AberturaLiberacaoCurtimento(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return value;
    }

    public String toString() {

        switch (this){
            case ABERTURA:        return DefaultMessages.get("ABERTURA");
            case LIBERACAO:       return DefaultMessages.get("LIBERACAO");
            case CURTIMENTO:      return DefaultMessages.get("DATA_CURTIMENTO");
        }

        // Reached only by a constant that has no case above; each of the three current constants
        // has one.
        return DefaultMessages.get(meaning);
    }

    public String toString(Locale locale) {
        switch (this){
            case ABERTURA:        return DefaultMessages.get("ABERTURA", locale);
            case LIBERACAO:       return DefaultMessages.get("LIBERACAO", locale);
            case CURTIMENTO:      return DefaultMessages.get("DATA_CURTIMENTO", locale);
        }

        // Same fallback as in toString(), and like it only reached by a constant without a case.
        return DefaultMessages.get(meaning);
    }

    /**
     * Checks "A" and then "L"; any other input, including null or an unknown code, yields
     * CURTIMENTO.
     */
    public static AberturaLiberacaoCurtimento value(String value) {

        if ( "A".equals(value) )
            return ABERTURA;

        if ( "L".equals(value) )
            return LIBERACAO;

        return CURTIMENTO;
    }

}
