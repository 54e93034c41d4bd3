/*
 * Lists the three-digit codes for types of tax credit. The first digit tells what the credit is
 * tied to: 1 for revenue taxed in the domestic market, 2 for revenue not taxed in the domestic
 * market, and 3 for export revenue. The last two digits give the subtype, and 99 means "other" in
 * every group. Only group 1 has 09 (real-estate activity). value(String) turns a code back into a
 * constant, and toString gives the code together with the description.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

import java.util.Arrays;

public enum CodigoTipoCredito implements EnumDomain {
    /**
     * 101 to 109 plus 199: credits tied to revenue taxed in the domestic market.
     */
    RECEITA_TRIBUTADA_MI_ALIQUOTA_BASICA("101", "Credito vinculado a receita tributada no mercado interno - Aliquota Basica"),
    RECEITA_TRIBUTADA_MI_ALIQUOTAS_DIFERENCIADAS("102", "Credito vinculado a receita tributada no mercado interno - Aliquotas Diferenciadas"),
    RECEITA_TRIBUTADA_MI_ALIQUOTA_UNIDADE_PRODUTO("103", "Credito vinculado a receita tributada no mercado interno - Aliquota por Unidade de Produto"),
    RECEITA_TRIBUTADA_MI_ESTOQUE_ABERTURA("104", "Credito vinculado a receita tributada no mercado interno - Estoque de Abertura"),
    RECEITA_TRIBUTADA_MI_AQUISICAO_EMBALAGENS_REVENDA("105", "Credito vinculado a receita tributada no mercado interno - Aquisicao Embalagens para revenda"),
    RECEITA_TRIBUTADA_MI_PRESUMIDO_AGROINDUSTRIA("106", "Credito vinculado a receita tributada no mercado interno - Presumido da Agroindustria"),
    RECEITA_TRIBUTADA_MI_OUTROS_CREDITOS_PRESUMIDOS("107", "Credito vinculado a receita tributada no mercado interno - Outros Creditos Presumidos"),
    RECEITA_TRIBUTADA_MI_IMPORTACAO("108", "Credito vinculado a receita tributada no mercado interno - Importacao"),
    RECEITA_TRIBUTADA_MI_ATIVIDADE_IMOBILIARIA("109", "Credito vinculado a receita tributada no mercado interno - Atividade Imobiliaria"),
    RECEITA_TRIBUTADA_MI_OUTROS("199", "Credito vinculado a receita tributada no mercado interno - Outros"),

    /**
     * 201 to 208 plus 299: the same subtypes as group 1, without 09, for revenue not taxed in the
     * domestic market.
     */
    RECEITA_NAO_TRIBUTADA_MI_ALIQUOTA_BASICA("201", "Credito vinculado a receita nao tributada no mercado interno - Aliquota Basica"),
    RECEITA_NAO_TRIBUTADA_MI_ALIQUOTAS_DIFERENCIADAS("202", "Credito vinculado a receita nao tributada no mercado interno - Aliquotas Diferenciadas"),
    RECEITA_NAO_TRIBUTADA_MI_ALIQUOTA_UNIDADE_PRODUTO("203", "Credito vinculado a receita nao tributada no mercado interno - Aliquota por Unidade de Produto"),
    RECEITA_NAO_TRIBUTADA_MI_ESTOQUE_ABERTURA("204", "Credito vinculado a receita nao tributada no mercado interno - Estoque de Abertura"),
    RECEITA_NAO_TRIBUTADA_MI_AQUISICAO_EMBALAGENS_REVENDA("205", "Credito vinculado a receita nao tributada no mercado interno - Aquisicao Embalagens para revenda"),
    RECEITA_NAO_TRIBUTADA_MI_PRESUMIDO_AGROINDUSTRIA("206", "Credito vinculado a receita nao tributada no mercado interno - Presumido da Agroindustria"),
    RECEITA_NAO_TRIBUTADA_MI_OUTROS_CREDITOS_PRESUMIDOS("207", "Credito vinculado a receita nao tributada no mercado interno - Outros Creditos Presumidos"),
    RECEITA_NAO_TRIBUTADA_MI_IMPORTACAO("208", "Credito vinculado a receita nao tributada no mercado interno - Importacao"),
    RECEITA_NAO_TRIBUTADA_MI_OUTROS("299", "Credito vinculado a receita nao tributada no mercado interno - Outros"),

    /**
     * 301 to 308 plus 399: the same subtypes, for export revenue.
     */
    RECEITA_EXPORTACAO_ALIQUOTA_BASICA("301", "Credito vinculado a receita de exportacao - Aliquota Basica"),
    RECEITA_EXPORTACAO_ALIQUOTAS_DIFERENCIADAS("302", "Credito vinculado a receita de exportacao - Aliquotas Diferenciadas"),
    RECEITA_EXPORTACAO_ALIQUOTA_UNIDADE_PRODUTO("303", "Credito vinculado a receita de exportacao - Aliquota por Unidade de Produto"),
    RECEITA_EXPORTACAO_ESTOQUE_ABERTURA("304", "Credito vinculado a receita de exportacao - Estoque de Abertura"),
    RECEITA_EXPORTACAO_AQUISICAO_EMBALAGENS_REVENDA("305", "Credito vinculado a receita de exportacao - Aquisicao Embalagens para revenda"),
    RECEITA_EXPORTACAO_PRESUMIDO_AGROINDUSTRIA("306", "Credito vinculado a receita de exportacao - Presumido da Agroindustria"),
    RECEITA_EXPORTACAO_OUTROS_CREDITOS_PRESUMIDOS("307", "Credito vinculado a receita de exportacao - Outros Creditos Presumidos"),
    RECEITA_EXPORTACAO_IMPORTACAO("308", "Credito vinculado a receita de exportacao - Importacao"),
    RECEITA_EXPORTACAO_OUTROS("399", "Credito vinculado a receita de exportacao - Outros");

    /**
     * Three-digit code. It is final, and every constant here passes a non-null literal.
     */
    private final String value;
    /**
     * Description without the code. It is final and never null for the constants shown.
     */
    private final String meaning;

    CodigoTipoCredito(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value != null ? value + " - " + meaning : meaning;
    }

    /**
     * Does an exact, case-sensitive match on the code and returns the first constant that matches.
     * Unlike the throwing lookups elsewhere, a null argument or an unknown code gives null. For
     * example, "199" returns RECEITA_TRIBUTADA_MI_OUTROS, while "110" and "0101" return null, so
     * callers must check for null.
     */
    public static CodigoTipoCredito value(String value){
        CodigoTipoCredito out = null;
        if (value != null) {
            out = Arrays.stream(values())
                    .filter(constant -> constant.getValue().equals(value))
                    .findFirst()
                    .orElse(null);
        }
        return out;
    }
}
