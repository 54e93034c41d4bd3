/*
 * Two-constant enum for the codes "A" and "R". The constructor stores a label already resolved at
 * class initialization, while both toString methods look the key up again on each call. The text
 * they show therefore follows the default locale or the given Locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * Acabamento / Recurtimento
 **/
public enum AcabamentoRecurtimentoEnum implements EnumDomain {

    ACABAMENTO("A",  DefaultMessages.get("ACABAMENTO")),
    RECURTIMENTO("R", DefaultMessages.get("RECURTIMENTO"));

    private String value;
    private String meaning;

    AcabamentoRecurtimentoEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return value;
    }

    public String toString() {

        switch (this){
            case ACABAMENTO:      return DefaultMessages.get("ACABAMENTO");
            case RECURTIMENTO:    return DefaultMessages.get("RECURTIMENTO");
        }

        // Used only for a constant with no case above; both current constants have one.
        return DefaultMessages.get(meaning);
    }

    public String toString(Locale locale) {
        switch (this){
            case ACABAMENTO:      return DefaultMessages.get("ACABAMENTO", locale);
            case RECURTIMENTO:    return DefaultMessages.get("RECURTIMENTO", locale);
        }

        return DefaultMessages.get(meaning);
    }
}
