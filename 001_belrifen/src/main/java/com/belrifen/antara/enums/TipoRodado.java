/*
 * Vehicle body types keyed by the two-digit codes "01" to "06". toString resolves each message key
 * through DefaultMessages on every call, and value maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRodado implements EnumDomain {

    TRUCK("01", "TRUCK"),

    TOCO("02", "TOCO"),

    CAVALO_MECANICO("03", "CAVALO_MECANICO"),

    VAN("04", "VAN"),

    UTILITARIO("05", "UTILITARIO"),

    OUTROS("06", "OUTROS");

    private final String value;

    private final String meaning;

    private TipoRodado(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaning.toString());
    }

    /**
     * Compares each constant's code with the argument, so value("05") yields UTILITARIO, while
     * null or an unknown code yields null.
     */
    public static TipoRodado value(String value) {
        for (TipoRodado bean : TipoRodado.values()) {
            if (bean.getValue().equals(value)) {
                return bean;
            }
        }
        return null;
    }

}
