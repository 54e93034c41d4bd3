/*
 * Maps the two-character movement codes of a bank's collection return file to constants with a
 * readable description. Lookup goes through value(String), the raw code comes back from getValue()
 * and the description from toString(). isRejeitada(EnumDomain) marks which of these constants
 * count as refusals, including one blocking case whose name does not say rejected.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.financeiro.receber.exceptions.CobrancaEscrituralException;
import com.belrifen.domain.EnumDomain;

/**
 * Codigo Movimento Retorno de Cobranca
 * Ocorrencias de Movimento Retornado
 */
public enum CodigoMovimentoRetornoCobrancaItau implements OptionReject {

    /**
     * Constants take the code first and the description second, the same order the constructor
     * expects.
     */
    ENTRADA_CONFIRMADA("02", "Entrada Confirmada"),
    ENTRADA_REJEITADA("03", "Entrada Rejeitada"),
    ALTERACAO_DADOS_NOVA_ENTRADA("04", "Alteracao de dados - nova entrada"),
    ALTERACAO_DADOS_BAIXA("05", "Alteracao de dados - baixa"),
    LIQUIDACAO("06", "Liquidacao"),
    LIQUIDACAO_EM_CARTORIO("08", "Liquidacao em cartorio"),
    BAIXA("09", "Baixa"),
    BAIXA_POR_TER_SIDO_LIQUIDADO("10", "Baixa por ter sido liquidado"),
    TITULO_EM_CARTEIRA("11", "Titulos em Carteira (Em Ser)"),
    CONFIRMACAO_RECEBIMENTO_INSTRUCAO_ABATIMENTO("12", "Confirmacao Recebimento Instrucao de Abatimento"),
    CONFIRMACAO_RECEBIMENTO_INSTRUCAO_CANCELAMENTO_ABATIMENTO("13", "Confirmacao Recebimento Instrucao de Cancelamento Abatimento"),
    CONFIRMACAO_RECEBIMENTO_INSTRUCAO_ALTERACAO_VENCIMENTO("14", "Confirmacao Recebimento Instrucao Alteracao de Vencimento"),
    /**
     * Codes 15 to 18 are the refusal outcomes that isRejeitada(EnumDomain) reports as true.
     */
    BAIXAS_REJEITADAS("15", "Baixas rejeitadas"),
    INSTRUCOES_REJEITADAS("16", "Instrucoes rejeitadas"),
    ALTERACAO_DADOS_REJEITADA("17", "Alteracao de dados rejeitada"),
    /**
     * Blocked abatement and write-off is also counted as a rejection by isRejeitada(EnumDomain).
     */
    COBRANCA_CONTRATUAL_ABATIMENTO_E_BAIXA_BLOQUEADOS("18", "Cobranca contratual - Abatimento e baixa bloquados"),
    CONFIRMACAO_RECEBIMENTO_INSTRUCAO_PROTESTO("19", "Confirmacao Recebimento Instrucao de Protesto"),
    CONFIRMACAO_RECEBIMENTO_INSTRUCAO_SUSTACAO_CANCELAMENTO_PROTESTO("20", "Confirmacao Recebimento Instrucao de Sustacao/Cancelamento de Protesto"),
    CONFIRMACAO_RECEBIMENTO_INSTRUCAO_NAO_PROTESTAR("21", "Confirmacao de recebimento de instrucao para nao protestar"),
    PROTESTO_ENVIADO_CARTORIO("23", "Protesto enviado a Cartorio/Tarifa"),
    INSTRUCAO_PROTESTO_SUSTADA("24", "Instrucao de protesto sustada"),
    ALEGACOES_DO_SACADO("25", "Alegacoes do Sacado"),
    TARIFA_AVISO_COBRANCA("26", "Tarifa de aviso de cobranca"),
    TARIFA_EXTRATO_POSICAO("27", "Tarifa de extrato posicao (B40x)"),
    TARIFA_RELACAO_LIQUIDACOES("28", "Tarifa de relacao das liquidacoes"),
    TARIFA_DE_MANUTENCAO_TITULOS_VENCIDOS("29", "Tarifa de manutencao de titulos vencidos"),
    DEBITO_MENSAL_TARIFAS("30", "Debito mensal de tarifas (para entradas e baixas)"),
    BAIXA_POR_TER_SIDO_PROTESTADO("32", "Baixa por ter sido protestado"),
    CUSTAS_PROTESTO("33", "Custas de protesto"),
    CUSTA_SUSTACAO("34", "Custas de sustacao"),
    CUSTAS_CARTORIO_DISTRIBUIDOR("35", "Custas de cartorio distruibuidor"),
    CUSTAS_EDITAL("36", "Custas de edital"),
    TARIFA_EMISSAO_BOLETO_TARIFA_ENVIO_DUPLICATA("37", "Tarifa de emissao de boleto/ Tarifa de envio de duplicata"),
    TARIFA_INSTRUICAO("38", "Tarifa de instrucao"),
    TARIFA_OCORRENCIAS("39", "Tarifa de ocorrencias"),
    TARIFA_MENSAL_EMISSAO_BOLETO_TARIFA_MENSAL_ENVIO_DUPLICATA("40", "Tarifa mensal de emissao de boleto/ Tarifa mensal de envio de duplicata"),
    DEBITO_MENSAL_TARIFAS_EXTRATO_POSICAO("41", "Debito mensal de tarifas - extrato de posicao (B4EP/B4OX)"),
    DEBITO_MENSAL_TARIFAS_OUTRAS_INSTRUCOES("42", "Debito mensal de tarifas - Outras instruicoes"),
    DEBITO_MENSAL_TARIFAS_MANUTENCAO_TITULOS_VENCIDOS("43", "Debito mensal de tarifas - Manutencao de titulos vencidos"),
    DEBITO_MENSAL_TARIFAS_OUTRAS_OCORRENCIAS("44", "Debito mensal de tarifas - Outras ocorrencias"),
    DEBITO_MENSAL_TARIFAS_PROTESTO("45", "Debito mensal de tarifas - Protesto"),
    DEBITO_MENSAL_TARIFAS_SUSTACAO_PROTESTO("46", "Debito mensal de tarifas - Sustacao de protesto"),
    BAIXA_COM_TRANSFERENCIA_DESCONTO("47", "Baixa com transferencia para desconto"),
    CUSTAS_DE_SUSTACAO_JUDICIAL("48", "Custas de sustacao Judicial"),
    TARIFA_MENSAL_REFERENTE_ENTRADAS_BANCOS_CORRESP_CARTEIRA("51", "Tarifa mensal referente a entradas de bancos correspondentes na carteira"),
    TARIFA_MENSAL_BAIXAS_CARTEIRA("52", "Tarifa mensal baixas na carteira"),
    TARIFA_MENSAL_BAIXAS_BANCOS_CORRESPONDENTES_CARTEIRA("53", "Tarifa mensal baixas em bancos correspondentes na carteira"),
    TARIFA_MENSAL_LIQUIDACOES_CARTEIRA("54", "Tarifa mensal de liquidacoes na carteira"),
    TARIFA_MENSAL_LIQUIDACOES_BANCOS_CORRESPO_CARTEIRA("55", "Tarifa mensal de liquidacoes em bancos correspondentes na carteira"),
    /**
     * Codes are not contiguous; for example "07", "22", "31", "49" and "50" have no constant, so
     * value(String) throws for them.
     */
    CUSTAS_IRREGULARIDADE("56","Custas de irregularidade");


    /**
     * Description shown by toString(), assigned only in the constructor.
     */
    private String meaning;
    /**
     * Code as it appears in the return file, matched by value(String).
     */
    private String value;

    /**
     * The first argument is the code and the second the description, even though the fields are
     * declared in the other order.
     */
    CodigoMovimentoRetornoCobrancaItau(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Linear scan over all constants comparing codes without regard to case; "09" returns BAIXA.
     * The argument is used as given, with no trimming or padding, so "9" does not match. Unknown
     * codes throw CobrancaEscrituralException with the code in the message, and a null argument
     * throws NullPointerException from equalsIgnoreCase.
     */
    public static CodigoMovimentoRetornoCobrancaItau value(String value) {
        CodigoMovimentoRetornoCobrancaItau[] motivos = values();
        for (CodigoMovimentoRetornoCobrancaItau motivo : motivos) {
            if (value.equalsIgnoreCase(motivo.getValue())) {
                return motivo;
            }
        }
        throw new CobrancaEscrituralException("Motivo Retorno Remessa invalido: " + value);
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
     * Tests the argument, not the constant the call is made on, against five codes: 03, 15, 16, 17
     * and 18.
     */
    @Override
    public boolean isRejeitada(EnumDomain enumDomain) {
        // Constants of other enums, including the CNAB enum with its own rejection codes, and null
        // arguments all skip the switch.
        if ( enumDomain instanceof CodigoMovimentoRetornoCobrancaItau){
            switch ( (CodigoMovimentoRetornoCobrancaItau)enumDomain ){
                case ENTRADA_REJEITADA:
                case ALTERACAO_DADOS_REJEITADA:
                case INSTRUCOES_REJEITADAS:
                case BAIXAS_REJEITADAS:
                case COBRANCA_CONTRATUAL_ABATIMENTO_E_BAIXA_BLOQUEADOS:
                    return true;
            }
        }
        // Any code outside the five cases, such as LIQUIDACAO, has no matching branch and ends
        // here as false.
        return false;
    }



}
