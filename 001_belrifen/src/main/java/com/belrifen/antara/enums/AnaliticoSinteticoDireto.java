/*
 * Report-type choice with seven constants, some of which use two-letter codes such as "SA", "OP"
 * and "PR". toString and toString(Locale) build compound labels for two constants and otherwise
 * resolve meaningKey. value(String) maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * Analítico / Sintético / Direto / Sintético Aberto / Produto / OP Produto / Previsto x Realizado
 **/
public enum AnaliticoSinteticoDireto implements EnumDomain {

    ANALITICO("A", "ANALITICO"),
    SINTETICO("S", "SINTETICO"),
    DIRETO_SINTETICO("D", "DIRETO_SINTETICO"),
    /**
     * Codes are matched whole, so "S" selects SINTETICO and never SINTETICO_ABERTO.
     */
    SINTETICO_ABERTO("SA", "SINTETICO_ABERTO"),
    PRODUTO("P", "PRODUTO"),
    OP_PRODUTO("OP", "OP_PRODUTO"),
    PREVISTO_X_REALIZADO("PR", "PREVISTO_X_REALIZADO");

    private String value;
    private String meaningKey;

    AnaliticoSinteticoDireto(String value, String meaningKey) {
        this.value = value;
        this.meaningKey = meaningKey;
    }

    public String getValue() {
        return value;
    }

    public String toString() {

        switch (this) {
            case DIRETO_SINTETICO:
                // The two compound labels use different separators: " / " with spaces here, and
                // "/" without spaces for SINTETICO_ABERTO.
                return DefaultMessages.get("DIRETO") + " / " + DefaultMessages.get("SINTETICO");
            case SINTETICO_ABERTO:
                return DefaultMessages.get("SINTETICO") + "/" + DefaultMessages.get("ABERTO");
        }

        // Each constant without a case, such as PRODUTO, resolves its own key.
        return DefaultMessages.get(meaningKey);
    }


    /**
     * Uses an exact equals comparison, so a null or unknown code such as "X" returns null.
     */
    public static AnaliticoSinteticoDireto value(String dmTipoRelatorio) {
        for (AnaliticoSinteticoDireto analiticoSinteticoDireto : values()) {
            if (analiticoSinteticoDireto.getValue().equals(dmTipoRelatorio)) {
                return analiticoSinteticoDireto;
            }
        }

        return null;
    }
    
    /**
     * Mirrors toString() but passes the locale to each lookup, so the compound labels come out in
     * that locale too.
     */
    public String toString(Locale locale) {
        switch (this) {
            case DIRETO_SINTETICO:
                return DefaultMessages.get("DIRETO", locale) + " / " + DefaultMessages.get("SINTETICO", locale);
            case SINTETICO_ABERTO:
                return DefaultMessages.get("SINTETICO", locale) + "/" + DefaultMessages.get("ABERTO", locale);
        }

        return DefaultMessages.get(meaningKey, locale);
    }
}
