/*
 * Maps recipient-manifest status codes to message keys that are resolved when a label is
 * requested. A lookup from a code never returns null, because unknown codes fall back to the
 * no-manifestation state.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Arrays;
import java.util.Locale;

public enum SituacaoManifestoDestinatarioEnum implements EnumDomain {

    /**
     * The constant name and its message key are spelled differently, so search for each one
     * separately.
     */
    SEM_MANIFESACAO("0", "SEM_MANIFESTACAO"),
    OPERACAO_CONFIRMADA("1", "OPERACAO_CONFIRMADA"),
    OPERACAO_DESCONHECIDA("2", "OPERACAO_DESCONHECIDA"),
    OPERACAO_NAO_REALIZADA("3", "OPERACAO_NAO_REALIZADA"),
    CIENCIA_DA_OPERACAO("4", "CIENCIA_DA_OPERACAO");

    private String value;
    private String meaning;

    SituacaoManifestoDestinatarioEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

    /**
     * Scans the constants in declaration order. Any code that matches none, including null,
     * returns SEM_MANIFESACAO rather than null, for example "7" gives SEM_MANIFESACAO.
     */
    public static SituacaoManifestoDestinatarioEnum value(String enumValue) {
        return Arrays.asList(SituacaoManifestoDestinatarioEnum.values()).stream().filter(o -> o.getValue().equals(enumValue))
                .findFirst().orElse(SEM_MANIFESACAO);
    }
}
