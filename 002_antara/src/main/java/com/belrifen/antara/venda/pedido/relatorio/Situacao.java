/*
 * Lists the order-status choices of the report, each with a short code, a translated label and a
 * report parameter string. toString resolves the label on each call.
 */
package com.belrifen.antara.venda.pedido.relatorio;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.domain.EnumDomain;

public enum Situacao implements EnumDomain {
    ABERTOS("A", I18nMessage.create().concatI18n("ABERTOS").end(), "abertos"),
    ENCERRADOS("E", I18nMessage.create().concatI18n("ENCERRADOS").end(), "encerrados"),
    CANCELADOS("C", I18nMessage.create().concatI18n("CANCELADOS").end(), "cancelados"),
    TODOS("T", I18nMessage.create().concatI18n("TODOS").end(), "todos"),
    /**
     * Its report parameter is "sim", unlike the status-like words of the other constants.
     */
    ABERTOS_MOVIMENTADO("AM", I18nMessage.create().concatI18n("ABERTOS").concat(" - ").concatI18n("MOVIMENTADO").end(), "sim"),
    /**
     * The label joins three translated keys with plain spaces, including a separate "E" key.
     */
    ABERTOS_E_ENCERRADOS("AE", I18nMessage.create().concatI18n("ABERTOS").concat(" ").concatI18n("E").concat(" ").concatI18n("ENCERRADOS").end(), "abertosEncerrados");

    private final String value;
    private final I18nMessage meaning;
    private final String reportParameter;

    /**
     * All three values are fixed per constant, and meaning is resolved only in toString.
     */
    Situacao(String value, I18nMessage meaning, String reportParameter) {
        this.value = value;
        this.meaning = meaning;
        this.reportParameter = reportParameter;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return meaning.getResult();
    }

    public String getReportParameter() {
        return reportParameter;
    }
}
