/*
 * Enum of DIME credit summary items. Each constant pairs a String code with a description,
 * following the same EnumDomain pattern as the other item enums. getValue returns the code and
 * toString returns the description.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.enums;

import com.belrifen.domain.EnumDomain;

public enum ItemResumosApuracoesCredito implements EnumDomain {
    /**
     * Codes run from 010 to 160 in steps of ten and keep their leading zeros because they are
     * Strings.
     */
    SALDO_CREDOR_MES_ANTERIOR("010", "Saldo credor do mês anterior"),
    CREDITO_PELAS_ENTRADAS("020", "Crédito pelas entradas"),
    CREDITO_ATIVO_PERMANENTE("030", "Crédito de ativo permanente"),
    CREDITO_DIFERENCIAL_ALIQUOTA_MATERIAL("040", "Crédito por diferencial de alíquota material de uso  / consumo"),
    CREDITO_ICMS_RETIDO_ST("050", "Crédito de ICMS retido por substituição tributária"),
    ESTORNO_DEBITO_TRANSFERENCIA_CREDITOS_ACUMULADOS("060", "Estorno de débito por transferência de créditos acumulados"),
    OUTROS_ESTORNOS_DEBITO("070", "Outros estornos de débitos "),
    TOTAL_CREDITOS_PRESUMIDOS("080", "Total de créditos presumidos"),
    TOTAL_CREDITOS_INCENTIVOS_FISCAIS("090", "Total de créditos por incentivos fiscais"),
    CREDITOS_OPERACOES_IMPORTACAO("100"," Crédito relativo a operações de importação"),
    CREDITOS_AQUISICAO_ATACADISTAS("110", "Crédito relativo à aquisição de atacadistas de outras Unidades da Federação"),
    CREDITOS_RESPONSABILIDADE_TRIBUTARIA("120", "Créditos por responsabilidade tributária"),
    OUTROS_PAGAMENTOS_DEVIDOS_OCASIAO("130","Outros pagamentos devidos por ocasião do fato gerador"),
    TOTAL_CREDITOS_REGIME_ESPECIAL("140", "Total de créditos por regime especial "),
    RESTITUICAO_ICMS("150","Restituição de ICMS"),
    OUTROS_CREDITOS("160", "Outros Créditos "),
    /**
     * The subtotal uses code 990 and is declared last, so values(), which iterates in declaration
     * order, lists it after every credit item.
     */
    SUBTOTAL_CREDITOS("990", "Subtotal de créditos");

    private String value;
    private String meaning;

    ItemResumosApuracoesCredito(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return meaning;
    }
}
