/*
 * Report options for client invoices: ICMS with code "C" and IPI with code "P", labelled through
 * DefaultMessages on each toString call. simNao packs both constants and their labels into a
 * Domain in matching order.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum OpcaoRelatorioNotaCliente implements EnumDomain {

    ICMS("C", "ICMS"),
    IPI("P", "IPI");

    private String value;
    private String meaning;

    OpcaoRelatorioNotaCliente(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain simNao() {
        return new Domain(
                new OpcaoRelatorioNotaCliente[] {
                        ICMS,
                        IPI
                }, new String[] {
                DefaultMessages.get("ICMS"),
                DefaultMessages.get("IPI")
        }
        );
    }

    @Override
    public String getValue() { return this.value; }

    public String toString() { return DefaultMessages.get(this.meaning); }

    /**
     * Returns the constant whose code equals the argument, or null for any other code, including
     * null.
     */
    public static OpcaoRelatorioNotaCliente value (String value){

        for (OpcaoRelatorioNotaCliente objEnum : values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }
        return null;
    }

}
