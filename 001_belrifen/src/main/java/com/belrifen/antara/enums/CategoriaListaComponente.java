/*
 * Classifies the entries of a component list as other components, packaging or raw material, with
 * the codes "0" to "2".
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum CategoriaListaComponente implements EnumDomain {

    OUTROS_COMPONENTES("0", "OUTROS_COMPONENTES"),
    EMBALAGENS("1", "EMBALAGENS"),
    MATERIA_PRIMA("2", "MATERIA_PRIMA");

    private String value;
    private String meaning;

    CategoriaListaComponente(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }
    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Hands off to the private overload with Locale.getDefault(), so changing the default
        // locale changes the label returned.
        return this.toString(Locale.getDefault());
    }

    /**
     * Private, so outside callers cannot ask for a different locale.
     */
    private String toString(Locale locale){
        return DefaultMessages.get(this.meaning, locale);
    }
}
