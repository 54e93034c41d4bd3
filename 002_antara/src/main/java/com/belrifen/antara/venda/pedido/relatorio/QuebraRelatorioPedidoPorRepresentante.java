/*
 * Lists the break options of the order-by-representative report. Each option carries a short code
 * returned by getValue, a translated label used by toString, and a report parameter. Options built
 * without an explicit parameter take the resolved label text as their parameter.
 */
package com.belrifen.antara.venda.pedido.relatorio;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.domain.EnumDomain;

/**
 * Define as quebras do relatório de pedido por representante
 */
public enum QuebraRelatorioPedidoPorRepresentante implements EnumDomain {
    ARTIGO("A", I18nMessage.create().concatI18n("ARTIGO").end(), "porArtigo"),
    CLIENTE("C", I18nMessage.create().concatI18n("CLIENTE").end(), "porCliente"),
    REPRESENTANTE("R", I18nMessage.create().concatI18n("REPRESENTANTE").end(), "porRepresentante"),
    GRUPO_ARTIGO("G", I18nMessage.create().concatI18n("GRUPO_ARTIGO").end(), "porGrupoArtigo"),
    /**
     * GT, AT and SM use the two-argument constructor, so their report parameter is the resolved
     * label text, not a fixed key.
     */
    GRUPO_ARTIGO_TIPO_DE_ACABAMENTO("GT", I18nMessage.create().concatI18n("GRUPO_ARTIGO")
                                                      .concat(" / ").concatI18n("TIPO_DE_ACABAMENTO").end()),
    ARTIGO_TIPO_DE_ACABAMENTO("AT", I18nMessage.create().concatI18n("ARTIGO")
                                                      .concat(" / ").concatI18n("TIPO_DE_ACABAMENTO").end()),
    SEMANA_MES("SM", I18nMessage.create().concatI18n("SEMANA").concat(" / ").concatI18n("MES").end()),
    CLIENTE_SEMANA("CS", I18nMessage.create().concatI18n("CLIENTE").concat(" / ").concatI18n("SEMANA").end(), "porClienteESemana"),
    SEMANA_CLIENTE("SC", I18nMessage.create().concatI18n("SEMANA").concat(" / ").concatI18n("CLIENTE").end(), "porSemanaECliente"),
    /**
     * CLIENTE_DIA shares "porClienteESemana" with CLIENTE_SEMANA, and DIA_CLIENTE shares
     * "porSemanaECliente" with SEMANA_CLIENTE, so only getValue tells these pairs apart.
     */
    CLIENTE_DIA("CD", I18nMessage.create().concatI18n("CLIENTE").concat(" / ").concatI18n("DIA").end(), "porClienteESemana"),
    DIA_CLIENTE("DC", I18nMessage.create().concatI18n("DIA").concat(" / ").concatI18n("CLIENTE").end(), "porSemanaECliente");

    private final String value;
    private final I18nMessage meaning;
    private final String reportParameter;

    /**
     * Resolves meaning.getResult() once, when the enum class initializes. toString, by contrast,
     * calls getResult on every call.
     */
    QuebraRelatorioPedidoPorRepresentante(String value, I18nMessage meaning) {
        this(value, meaning, meaning.getResult());
    }

    QuebraRelatorioPedidoPorRepresentante(String value, I18nMessage meaning, String reportParameter) {
        this.value = value;
        this.meaning = meaning;
        this.reportParameter = reportParameter;
    }

    /**
     * Returns the short code, for example "GT", not the label.
     */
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
