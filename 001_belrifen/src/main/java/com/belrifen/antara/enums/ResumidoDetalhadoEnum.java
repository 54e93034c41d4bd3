/*
 * Maps the codes "R", "D" and "S" to three constants. value(String) is the reverse lookup, and
 * resumidoDetalhado supplies a Domain that pairs the constants with their labels.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ResumidoDetalhadoEnum implements EnumDomain {

    /**
     * These labels go through DefaultMessages once, when the enum class initializes. toString then
     * keeps returning that text even if the locale or the bundle changes later.
     */
    RESULTADO("R", DefaultMessages.get("RESULTADO")),
    DETALHADO("D", DefaultMessages.get("DETALHADO")),
    RESUMIDO("S", DefaultMessages.get("RESUMIDO"));

    ResumidoDetalhadoEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain resumidoDetalhado() {
        return new Domain(new ResumidoDetalhadoEnum[]{RESULTADO, DETALHADO, RESUMIDO},
                new String[]{DefaultMessages.get("RESULTADO"), DefaultMessages.get("DETALHADO"), DefaultMessages.get("RESUMIDO")});
    }

    @Override
    public String getValue() {
        return (this.value);
    }

    @Override
    public String toString() {
        return (this.meaning);
    }

    /**
     * Returns null when no code matches, including for null input.
     */
    public static ResumidoDetalhadoEnum value(String value) {
        for (ResumidoDetalhadoEnum bean : ResumidoDetalhadoEnum.values()) {
            if (bean.getValue().equals(value)) {
                return (bean);
            }
        }
        return (null);
    }

    private String value;
    private String meaning;
}
