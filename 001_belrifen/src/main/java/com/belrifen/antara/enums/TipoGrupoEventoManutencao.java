/*
 * Maintenance event groups: preventive, predictive and corrective. Each has a one-letter code and
 * a message key. tipoGrupoEventoManutencao builds a Domain of constants and labels, and value maps
 * a code back to a constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoGrupoEventoManutencao implements EnumDomain {

    PREVENTIVA ("A", "PREVENTIVA"),
    PREDITIVA ("B", "PREDITIVA"),
    CORRETIVA ("C", "CORRETIVA");

    private String value;
    private String meaning;

    TipoGrupoEventoManutencao(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Passes the constants themselves, not codes, with labels from literal keys equal to each
     * meaning, in the same A, B, C order.
     */
    public static Domain tipoGrupoEventoManutencao() {
        return new Domain(
                new TipoGrupoEventoManutencao[]{PREVENTIVA, PREDITIVA, CORRETIVA}
                , new String[]
                {DefaultMessages.get("PREVENTIVA"), DefaultMessages.get("PREDITIVA"), DefaultMessages.get("CORRETIVA")}
        );
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    /**
     * Resolves the key for the given locale, returning text rather than the raw key.
     */
    public String getMeaning(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

    /**
     * Returns the first constant whose code equals the argument. Because equals is called on the
     * constant's code, null or an unknown code gives null, and "B" gives PREDITIVA.
     */
    public static TipoGrupoEventoManutencao value(String value)
    {
        for (TipoGrupoEventoManutencao objEnum : TipoGrupoEventoManutencao.values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }
        return null;
    }
}
