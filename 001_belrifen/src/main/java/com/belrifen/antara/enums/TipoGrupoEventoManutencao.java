package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * The label is translated when the class loads, and toString and getMeaning translate that result
 * a second time, treating the already translated text as a message key.
 */
public enum TipoGrupoEventoManutencao implements EnumDomain {

    PREVENTIVA ("A", DefaultMessages.get("PREVENTIVA")),
    PREDITIVA ("B", DefaultMessages.get("PREDITIVA")),
    CORRETIVA ("C", DefaultMessages.get("CORRETIVA"));

    private String value;
    private String meaning;

    TipoGrupoEventoManutencao(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * The Domain holds the constants with freshly translated labels, listed in parallel order.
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

    public String getMeaning(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

    /**
     * Returns null for an unknown or null code.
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
