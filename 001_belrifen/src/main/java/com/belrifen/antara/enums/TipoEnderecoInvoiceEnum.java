/*
 * Address roles on an invoice, each with a one-letter code and a message key resolved by toString.
 * getFromValue turns a stored code back into a constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoEnderecoInvoiceEnum implements EnumDomain {
    /**
     * Some codes are not the first letter of the name: ALSO_NOTIFY is "L" and DELIVERY is "E".
     */
    CONSIGNED ("C", "CONSIGNED"),
    NOTIFY ("N", "NOTIFY"),
    ALSO_NOTIFY ("L", "ALSO_NOTIFY"),
    APPLICANT ("A", "APPLICANT"),
    DELIVERY ("E", "DELIVERY"),
    SELLER ("S", "SELLER");

    private String value;
    private String meaningKey;

    TipoEnderecoInvoiceEnum(String value, String meaningKey) {
        this.value = value;
        this.meaningKey = meaningKey;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(this.meaningKey);
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(this.meaningKey, locale);
    }

    /**
     * Matching is exact and case-sensitive, so "e" returns null and "E" returns DELIVERY. A null
     * or unknown code also returns null, because every test calls equals on the literal.
     */
    public static TipoEnderecoInvoiceEnum getFromValue(String value) {
        if ("C".equals(value)) {
            return TipoEnderecoInvoiceEnum.CONSIGNED;
        } else if ("N".equals(value)) {
            return TipoEnderecoInvoiceEnum.NOTIFY;
        } else if ("L".equals(value)) {
            return TipoEnderecoInvoiceEnum.ALSO_NOTIFY;
        } else if ("A".equals(value)) {
            return TipoEnderecoInvoiceEnum.APPLICANT;
        } else if ("E".equals(value)) {
            return TipoEnderecoInvoiceEnum.DELIVERY;
        } else if ("S".equals(value)) {
            return TipoEnderecoInvoiceEnum.SELLER;
        } else {
            return null;
        }
    }
}
