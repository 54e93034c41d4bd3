/*
 * Names how an economic index value is updated, each stored as a one-letter code with a message
 * key. toString resolves that key with the default lookup and getMeaning resolves it for a locale.
 * tipoAtualizacaoValorIndiceEconomico builds a Domain from the three constants and their labels.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoAtualizacaoValorIndiceEconomico implements EnumDomain {

    /**
     * MANUAL is "S" and PROJETADO is "N", so the codes do not follow the names.
     */
    MANUAL("S", "MANUAL"),
    PROJETADO("N", "PROJETADO"),
    AUTOMATICO("A", "AUTOMATICO");

    private String value;
    private String meaning;

    TipoAtualizacaoValorIndiceEconomico(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain tipoAtualizacaoValorIndiceEconomico() {

        TipoAtualizacaoValorIndiceEconomico[] ves = new TipoAtualizacaoValorIndiceEconomico[] {MANUAL, PROJETADO, AUTOMATICO};

        // Labels are listed in the same order as ves, so index i holds a constant and its text.
        String[] desc = {DefaultMessages.get("MANUAL"), DefaultMessages.get("PROJETADO"), DefaultMessages.get("AUTOMATICO")};

        Domain dm = new Domain(ves, desc);

        return dm;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    public String getMeaning(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }
}
