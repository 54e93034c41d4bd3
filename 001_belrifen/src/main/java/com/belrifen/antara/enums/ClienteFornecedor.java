/*
 * A client-or-supplier choice coded "C" and "F". The label is translated once at class
 * initialization and toString returns it unchanged. simNao wraps both constants for Domain,
 * looking the labels up again on each call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 *
 * <p>
 * Cliente ou Fornecedor
 * <p>
 *
 */
public enum ClienteFornecedor implements EnumDomain {

    CLIENTE("C", DefaultMessages.get("CLIENTE")),
    FORNECEDOR("F", DefaultMessages.get("FORNECEDOR"));

    private String value;
    private String meaning;

    ClienteFornecedor(String value,
                      String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain simNao() {
        return new Domain(new ClienteFornecedor[] {
                CLIENTE, FORNECEDOR},
                new String[] {
                        DefaultMessages.get("CLIENTE"), DefaultMessages.get("FORNECEDOR")});
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.meaning;
    }

    /**
     * Only "C" is tested, so "F", null and any other string all yield FORNECEDOR.
     */
    public static ClienteFornecedor value(String value) {
        if ("C".equals(value))
            return CLIENTE;
        return FORNECEDOR;
    }

}
