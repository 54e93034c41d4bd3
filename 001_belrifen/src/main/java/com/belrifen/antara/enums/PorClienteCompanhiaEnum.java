/*
 * Offers a choice between CLIENTE ("1") and COMPANHIA ("2"), whose labels are resolved once when
 * the enum is initialized and then returned by toString.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum PorClienteCompanhiaEnum implements EnumDomain {

    CLIENTE("1", DefaultMessages.get("CLIENTE")),
    COMPANHIA("2", DefaultMessages.get("COMPANHIA"));

    private String value;
    private String meaning;

    PorClienteCompanhiaEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Builds a Domain pairing both constants with labels looked up again at call time, in
     * declaration order.
     */
    public static Domain clienteCompanhia() {
        return new Domain(
                new PorClienteCompanhiaEnum[]{CLIENTE, COMPANHIA},
                new String[]{DefaultMessages.get("CLIENTE"), DefaultMessages.get("COMPANHIA")});
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return this.meaning;
    }
}
