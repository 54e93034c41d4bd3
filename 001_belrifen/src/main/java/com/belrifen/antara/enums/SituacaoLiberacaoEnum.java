/*
 * Maps two-letter release codes to message keys. It also offers a Domain listing the three states
 * with their labels, and a reverse lookup from a code.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SituacaoLiberacaoEnum implements EnumDomain {

    LIBERADO("LI", "LIBERADO"),
    NAO_LIBERADO("NL", "NAO_LIBERADO"),
    LIBERADO_PARCIAL("LP", "LIBERADO_PARCIAL");

    private String value;
    private String meaning;

    SituacaoLiberacaoEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Builds a new Domain on each call, pairing each constant with the label at the same array
     * position. Both arrays must keep the same order and length.
     */
    public static Domain situacaoLiberacao() {
        return new Domain(
                new SituacaoLiberacaoEnum[]{LIBERADO, NAO_LIBERADO, LIBERADO_PARCIAL},
                new String[]{
                        DefaultMessages.get("LIBERADO"),
                        DefaultMessages.get("NAO_LIBERADO"),
                        DefaultMessages.get("LIBERADO_PARCIAL")
                }
        );
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Resolves the key in the default messages, while getMeaning looks it up for a given
        // locale.
        return DefaultMessages.get(meaning);
    }

    public String getMeaning(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }

    /**
     * Matches on the code, for example "LP" gives LIBERADO_PARCIAL. It returns null for an unknown
     * code or for null.
     */
    public static SituacaoLiberacaoEnum value(String value) {
        for (SituacaoLiberacaoEnum objEnum : values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }
        return null;
    }
}
