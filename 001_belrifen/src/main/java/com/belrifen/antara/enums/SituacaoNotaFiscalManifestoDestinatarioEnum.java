/*
 * Maps the invoice status reported in a recipient-manifest query to message keys, with a lookup
 * from the code that returns null for unknown codes.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Arrays;
import java.util.Locale;

public enum SituacaoNotaFiscalManifestoDestinatarioEnum implements EnumDomain {

    /**
     * The message key is longer than the constant name.
     */
    USO_AUTORIZADO("1", "USO_AUTORIZADO_NO_MOMENTO_DA_CONSULTA"),
    USO_DENEGADO("2", "USO_DENEGADO"),
    CANCELADA("3", "CANCELADA");

    private String value;
    private String meaning;

    SituacaoNotaFiscalManifestoDestinatarioEnum(String value, String meaning) {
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
     * Unlike SituacaoManifestoDestinatarioEnum.value, no fallback constant is used, so callers
     * must handle null for an unknown code.
     */
    public static SituacaoNotaFiscalManifestoDestinatarioEnum value(String enumValue) {
        return Arrays.asList(SituacaoNotaFiscalManifestoDestinatarioEnum.values()).stream().filter(o -> o.getValue().equals(enumValue))
                .findFirst().orElse(null);
    }
}
