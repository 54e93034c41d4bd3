/*
 * Event types of the recipient's manifest on a received invoice. Each carries a six-digit event
 * code, a message key and the manifest situation that event leads to. value finds a constant by
 * its code, and getDmSituacao reads the situation linked to it.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Arrays;
import java.util.Locale;

public enum TipoEventoManifestoDestinatarioEnum implements EnumDomain {
    CONFIRMACAO_DA_OPERACAO("210200", "CONFIRMACAO_DA_OPERACAO", SituacaoManifestoDestinatarioEnum.OPERACAO_CONFIRMADA),
    CIENCIA_DA_EMISSAO("210210", "CIENCIA_DA_EMISSAO" , SituacaoManifestoDestinatarioEnum.CIENCIA_DA_OPERACAO),
    DESCONHECIMENTO_DA_OPERACAO("210220", "DESCONHECIMENTO_DA_OPERACAO", SituacaoManifestoDestinatarioEnum.OPERACAO_DESCONHECIDA),
    OPERACAO_NAO_REALIZADA("210240", "OPERACAO_NAO_REALIZADA", SituacaoManifestoDestinatarioEnum.OPERACAO_NAO_REALIZADA);

    private final String value;
    private final String meaning;

    /**
     * Situation the manifest is in after this event, e.g. CIENCIA_DA_EMISSAO leads to
     * CIENCIA_DA_OPERACAO.
     */
    private final SituacaoManifestoDestinatarioEnum dmSituacao;

    TipoEventoManifestoDestinatarioEnum(
            String value,
            String meaning,
            SituacaoManifestoDestinatarioEnum dmSituacao
    ) {
        this.value = value;
        this.meaning = meaning;
        this.dmSituacao = dmSituacao;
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
     * Scans the four constants in order and returns the first whose code equals the argument, or
     * null if none matches. For example, "210220" returns DESCONHECIMENTO_DA_OPERACAO. equals is
     * called on the argument, so a null code throws NullPointerException on the first constant.
     */
    public static TipoEventoManifestoDestinatarioEnum value(String enumValue) {
        return Arrays.asList(TipoEventoManifestoDestinatarioEnum.values())
                .stream()
                .filter(
                        o -> enumValue.equals(o.getValue())
                )
                .findFirst()
                .orElse(null)
                ;
    }

    /**
     * Gives the situation fixed in the constructor, so no table outside the enum is needed to map
     * event to situation.
     */
    public SituacaoManifestoDestinatarioEnum getDmSituacao() {
        return this.dmSituacao;
    }
}
