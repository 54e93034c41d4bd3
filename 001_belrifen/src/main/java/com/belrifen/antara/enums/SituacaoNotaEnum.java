/*
 * Maps invoice print-status codes to constants. Labels live only in the Domain factories, each
 * exposing a different subset of the states, and value() maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoNotaEnum implements EnumDomain {

    /**
     * There is no label field and toString is not overridden, so toString returns the constant
     * name, for example "NAO_IMPRESSA".
     */
    NAO_IMPRESSA("0"),
    IMPRESSA("1"),
    CANCELADA("9");

    private String value;

    SituacaoNotaEnum(String value) {
        this.value = value;
    }

    /**
     * Offers all three states, with labels at matching positions.
     */
    public static Domain getDomain() {
        return new Domain(
                new SituacaoNotaEnum[]{NAO_IMPRESSA, IMPRESSA, CANCELADA},
                new String[]{
                        DefaultMessages.get("NAO_IMPRESSA"),
                        DefaultMessages.get("IMPRESSA"),
                        DefaultMessages.get("CANCELADA")
                }
        );
    }

    /**
     * Leaves out CANCELADA, so only codes 0 and 1 can be chosen.
     */
    public static Domain getDomainSemCancelada() {
        return new Domain(
                new SituacaoNotaEnum[]{NAO_IMPRESSA, IMPRESSA},
                new String[]{
                        DefaultMessages.get("NAO_IMPRESSA"),
                        DefaultMessages.get("IMPRESSA")
                }
        );
    }

    /**
     * A one-entry domain that allows only IMPRESSA.
     */
    public static Domain getDomainSoImpressa() {
        return new Domain(
                new SituacaoNotaEnum[]{IMPRESSA},
                new String[]{
                        DefaultMessages.get("IMPRESSA")
                }
        );
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * The codes are written out here rather than read from the constants, so changing a constant's
     * code also needs this method changed. Any other input, including null, returns null.
     */
    public static SituacaoNotaEnum value(String value) {
        if ("0".equals(value)) {
            return NAO_IMPRESSA;
        } else if ("1".equals(value)) {
            return IMPRESSA;
        } else if ("9".equals(value)) {
            return CANCELADA;
        } else {
            return null;
        }

    }
}
