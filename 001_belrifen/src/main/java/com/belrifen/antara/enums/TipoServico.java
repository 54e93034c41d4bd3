/*
 * Service types identified by two-digit string codes that leave gaps, for example 01 then 03, and
 * 14 then 20. Each meaning is a fixed literal label rather than a message key, so toString returns
 * it unchanged and the text does not vary with locale. No method here maps a code back to a
 * constant; codes are read through getValue.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum TipoServico implements EnumDomain {

    COBRANCA("01", "Cobranca"),

    BLOQUETO_ELETRONICO("03", "Bloqueto Eletronico"),

    CONCILIACAO_BANCARIA("04", "Conciliacao Bancaria"),

    DEBITOS("05", "Debitos"),

    CUSTODIA_DE_CHEQUES("06", "Custodia de Cheques"),

    GESTAO_DE_CAIXA("07", "Gestao de Caixa"),

    CONSULTA_INFORMACAO_MARGEM("08", "Consulta/Informacao Margem"),

    AVERBACAO_DA_CONSIGNACAO_RETENCAO("09", "Averbacao da Consignacao/Retencao"),

    PAGAMENTO_DIVIDENDOS("10", "Pagamento Dividendos"),

    MANUTENCAO_DA_CONSIGNACAO("11", "Manutencao da Consignacao"),

    CONSIGNACAO_DE_PARCELAS("12", "Consignacao de Parcelas"),

    GLOSA_DA_CONSIGNAZAO_INSS("13", "Glosa da Consignacao (INSS)"),

    CONSULTA_DE_TRIBUTOS_A_PAGAR("14", "Consulta de Tributos a pagar"),

    PAGAMENTO_FORNECEDOR("20", "Pagamento Fornecedor"),

    PAGAMENTO_DE_CONTAS_TRIBUTOS_E_IMPOSTOS("22", "Pagamento de Contas, Tributos e Impostos"),

    COMPROR("25", "Compror"),

    COMPROR_ROTATIVO("26", "Compror Rotativo"),

    ALEGACAO_DO_SACADO("29", "Alegacao do Sacado"),

    PAGAMENTO_SALARIOS("30", "Pagamento Salarios"),

    PAGAMENTO_HONORARIOS("32", "Pagamento de honorarios"),

    PAGAMENTO_BOLSA_AUXILIO("33", "Pagamento de bolsa auxilio"),

    PAGAMENTO_DE_PREBENDA("34", "Pagamento de prebenda (remuneracao a padres e sacerdotes)"),

    VENDOR("40", "Vendor"),

    VENDOR_A_TERMO("41", "Vendor a Termo"),

    PAGAMENTO_SINISTROS_SEGURADOS("50", "Pagamento Sinistros Segurados"),

    PAGAMENTO_DESPESAS_VIAJANTE_EM_TRANSITO("60", "Pagamento Despesas Viajante em Transito"),

    PAGAMENTO_AUTORIZADO("70", "Pagamento Autorizado"),

    PAGAMENTO_CREDENCIADOS("75", "Pagamento Credenciados"),

    PAGAMENTO_REMUNERACAO("77", "Pagamento de Remuneracao"),

    PAGAMENTO_REPRESENTANTES_VENDEDORES_AUTORIZADOS("80", "Pagamento Representantes / Vendedores Autorizados"),

    PAGAMENTO_BENEFICIOS("90", "Pagamento Beneficios"),

    PAGAMENTOS_DIVERSOS("98", "Pagamentos Diversos");

    /**
     * A code string such as "30". Leading zeros are part of the value, so "01" and "1" do not
     * match.
     */
    private String value;

    /**
     * A human-readable label shown as is, so editing it changes the displayed text directly.
     */
    private String meaning;

    private TipoServico(String value,
                        String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    /**
     * Returns the literal label, for example "Pagamento Salarios" for PAGAMENTO_SALARIOS.
     */
    public String toString() {
        return this.meaning.toString();
    }

}
