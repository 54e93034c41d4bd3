/*
 * Maps billing-forecast production-order filters to labels and to quoted code lists meant to be
 * placed into a query. Each filter code translates to one or more production-order status codes.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SituacaoOPPrevisaoFaturamento implements EnumDomain {

    /**
     * The third argument is an already-quoted list, for example PREVISTA gives "'3'", ready to be
     * placed inside an IN clause.
     */
    PREVISTA("0", "PREVISTA", "'3'"),
    ABERTA("1", "ABERTA", "'0'"),
    /**
     * The combined filter joins the lists of PREVISTA and ABERTA, giving "'0', '3'".
     */
    PREVISTA_ABERTA("2", "PREVISTA_ABERTA", "'0', '3'"),
    ENCERRADA("3", "ENCERRADA", "'1'");

    private final String value;
    private final String meaning;
    private String queryParameter;

    SituacaoOPPrevisaoFaturamento(final String value, final String meaning, final String queryParameter) {
        this.value = value;
        this.meaning = meaning;
        this.queryParameter = queryParameter;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return toString(Locale.getDefault());
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }

    /**
     * Returns the quoted list unchanged, so callers place it into the query text as it is.
     */
    public String getQueryParameter() {
        return queryParameter;
    }
}
