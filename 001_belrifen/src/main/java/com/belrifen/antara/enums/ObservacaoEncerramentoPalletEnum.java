package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * Enum para controlar a exibição de observações no encerramento de pallets
 */
public enum ObservacaoEncerramentoPalletEnum implements EnumDomain {

    /**
     * Codes are whole words of different lengths ("NO", "VOL", "PRINT", "BOTH"). Compare the full
     * string, not a prefix or a single character.
     */
    NENHUMA_OBSERVACAO("NO", "NENHUMA_OBSERVACAO"),
    OBSERVACAO_VOLUME("VOL", "OBSERVACAO_VOLUME"),
    OBSERVACAO_IMPRESSAO("PRINT", "OBSERVACAO_IMPRESSAO"),
    AMBAS_OBSERVACOES("BOTH", "AMBAS_OBSERVACOES");

    private final String value;
    private final String meaning;

    /**
     * Construtor do enum
     *
     * @param value Valor utilizado internamente no sistema
     * @param meaning Chave de tradução para mensagens localizadas
     */
    ObservacaoEncerramentoPalletEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * Looks up the translation key in the default locale on every call. Use toString(Locale) for a
     * specific language.
     */
    @Override
    public String toString() {
        return DefaultMessages.get(meaning);
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }
}
