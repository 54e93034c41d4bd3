/*
 * Turns the two-character movement codes that a CNAB collection return file reports for each title
 * into named constants, each with a readable description. value(String) looks a raw code up among
 * the constants, getValue() gives the code back and toString() gives the description.
 * isRejeitada(EnumDomain) then tells whether a constant of this enum stands for a rejected entry,
 * instruction or data change. Each constant's code and description are set once by its constructor
 * and not changed afterwards.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.financeiro.receber.exceptions.CobrancaEscrituralException;
import com.belrifen.domain.EnumDomain;

public enum CodigoMovimentoRetornoCobrancaCNAB implements OptionReject {

    /**
     * Each constant passes the code first and the description second; a code with no constant
     * here, such as "01", is refused by value(String).
     */
    ENTRADA_CONFIRMADA("02", "Entrada Confirmada"),
    ENTRADA_REJEITADA("03", "Entrada Rejeitada"),
    TRANSFERENCIA_CARTEIRA_ENTRADA("04", "Transferencia de Carteira/Entrada"),
    TRANSFERENCIA_CARTEIRA_BAIXA("05", "Transferencia de Carteira/Baixa"),
    LIQUIDACAO("06", "Liquidacao"),
    CONFIRMACAO_RECEBIMENTO_INSTRUCAO_DESCONTO("07", "Confirmacao do Recebimento da Instrucao de Desconto"),
    CONFIRMACAO_RECEBIMENTO_CANCELAMENTO_DESCONTO("08", "Confirmacao do Recebimento do Cancelamento do Desconto"),
    BAIXA("09", "Baixa"),
    TITULO_EM_CARTEIRA("11", "Titulos em Carteira (Em Ser)"),
    CONFIRMACAO_RECEBIMENTO_INSTRUCAO_ABATIMENTO("12", "Confirmacao Recebimento Instrucao de Abatimento"),
    CONFIRMACAO_RECEBIMENTO_INSTRUCAO_CANCELAMENTO_ABATIMENTO("13", "Confirmacao Recebimento Instrucao de Cancelamento Abatimento"),
    CONFIRMACAO_RECEBIMENTO_ISNTRUCAO_ALTERACAO_VENCIMENTO("14", "Confirmacao Recebimento Instrucao Alteracao de Vencimento"),
    FRANCO_PAGAMENTO("15", "Franco de Pagamento"),
    LIQUIDACAO_APOS_BAIXA_LIQUIDACAO_TITULO_NAO_REGISTRADO("17", "Liquidacao Apos Baixa ou Liquidacao Titulo Nao Registrado"),
    CONFIRMACAO_RECEBIMENTO_INSTRUCAO_PROTESTO("19", "Confirmacao Recebimento Instrucao de Protesto"),
    CONFIRMACAO_RECEBIMENTO_INSTRUCAO_SUSTACAO_CANCELAMENTO_PROTESTO("20", "Confirmacao Recebimento Instrucao de Sustacao/Cancelamento de Protesto"),
    REMESSA_CARTORIO("23", "Remessa a Cartorio (Aponte em Cartorio)"),
    RETIRADA_CARTORIO_MANUTENCAO_CARTEIRA("24", "Retirada de Cartorio e Manutencao em Carteira"),
    PROTESTADO_BAIXADO("25", "Protestado e Baixado (Baixa por Ter Sido Protestado)"),
    INSTRUCAO_REJEITADA("26", "Instrucao Rejeitada"),
    CONFIRMACAO_PEDIDO_ALTERACAO_OUTROS_DADOS("27", "Confirmacao do Pedido de Alteracao de Outros Dados"),
    DEBITO_TARIFAS_CUSTAS("28", "Debito de Tarifas/Custas"),
    OCORRENCIA_SACADO("29", "Ocorrencias do Sacado"),
    ALTERACAO_DADOS_REJEITADA("30", "Alteracao de Dados Rejeitada"),
    CONFIRMACAO_ALTERACAO_DADOS_RATERIO_CREDITO("33", "Confirmacao da Alteracao dos Dados do Rateio de Credito"),
    CONFIRMACAO_CANCELMANETO_RATEIO_CREDITO("34", "Confirmacao do Cancelamento dos Dados do Rateio de Credito"),
    CONFIRMACAO_DESAGENDAMENTO_DEBITO_AUTOMATICO("35", "Confirmacao do Desagendamento do Debito Automatico"),
    CONFIRMACAO_ENVIO_EMAIL_SMS("36", "Confirmacao de envio de e-mail/SMS"),
    ENVIO_EMAIL_SMS_REJEITADO("37", "Envio de e-mail/SMS rejeitado"),
    CONFIRMACAO_ALTERACAO_PRAZO_LIMITE_RECEBIMENTO("38", "Confirmacao de alteracao do Prazo Limite de Recebimento (a data deve ser informada no campo 28.3.p)"),
    CONFIRMACAO_DISPENSA_PRAZO_LIMITE_RECEBIMENTO("39", "Confirmacao de Dispensa de Prazo Limite de Recebimento"),
    CONFIRMACAO_ALTERACAO_NUMERO_TITULO_DADO_CEDENTE("40", "Confirmacao da alteracao do numero do titulo dado pelo cedente"),
    CONFIRMADA_ALTERACAO_NUMERO_CONTROLE_PARTICIPANTE("41", "Confirmacao da alteracao do numero controle do Participante"),
    CONFIRMACAO_ALTERACAO_DADOS_SACADO("42", "Confirmacao da alteracao dos dados do Sacado"),
    CONFIRMACAO_ALTERACAO_DADOS_SACADOR_AVALISTA("43", "Confirmacao da alteracao dos dados do Sacador/Avalista"),
    TITULO_PAGO_CHEQUE_DEVOLVIDO("44", "Titulo pago com cheque devolvido"),
    TITULO_PAGO_CHEQUE_COMPENSADO("45", "Titulo pago com cheque compensado"),
    INSTRUCAO_CANCELA_PROTESTO_CONFIRMADA("46", "Instrucao para cancelar protesto confirmada"),
    INSTRUCAO_PROTESTO_FINS_FALIMENTARES_CONFIRMADA("47", "Instrucao para protesto para fins falimentares confirmada"),
    CONFIRMACAO_INSTRUCAO_TRANSFERENCIA_CARTEIRA_MODALIDADE_COBRANCA("48", "Confirmacao de instrucao de transferencia de carteira/modalidade de cobranca"),
    ALTERACAO_CONTRATO_COBRANCA("49", "Alteracao de contrato de cobranca"),
    TITULO_PAGO_CHEQUE_PENDENTE_LIQUIDACAO("50", "Titulo pago com cheque pendente de liquidacao"),
    TITULO_DDA_RECONHECIDO_PELO_SACADO("51", "Titulo DDA reconhecido pelo sacado"),
    TITULO_DDA_NAO_RECONHECIDO_PELO_SACADO("52", "Titulo DDA nao reconhecido pelo sacado"),
    TITULO_DDA_RECUSADO_PELA_CIP("53", "Titulo DDA recusado pela CIP"),
    CONFIRMACAO_INSTRUCAO_BAIXA_TITULO_NEGATIVO_SEM_PROTESTO("54", "Confirmacao da Instrucao de Baixa de Titulo Negativado sem Protesto"),
    CONFIRMACAO_PEDIDO_DISPENSA_DE_MULTA("55", "Confirmacao de Pedido de Dispensa de Multa"),
    CONFIRMACAO_PEDIDO_COBRANCA_DE_MULTA("56", "Confirmacao de Pedido de Cobranca de Multa"),
    CONFIRMACAO_PEDIDO_DE_ALTERACAO_COBRANCA_JUROS("57", "Confirmacao do Pedido de Alteracao de Cobrança de Juros"),
    CONFIRMACAO_PEDIDO_DE_ALTERACAO_VALOR_DATA_DE_DESCONTO("58", "Confirmacao do Pedido de Alteracao do Valor/Data de Desconto"),
    CONFIRMACAO_PEDIDO_DE_ALTERACAO_DO_CEDENTE_DO_TITULO("59", "Confirmacao do Pedido de Alteracao do Cedente do Titulo"),
    CONFIRMACAO_PEDIDO_DE_DISPENSA_DE_JUROS_DE_MORA("60", "Confirmacao do Pedido de Dispensa de Juros de Mora"),
    /**
     * The last three codes are letters, and value(String) compares them ignoring case, so "aa"
     * also yields this constant.
     */
    DEVOLUCAO_LIQUIDADO_ANTERIORMENTE("AA", "Devolucao, Liquidado Anteriormente (CCB)"),
    COBRANCA_A_CREDITAR("AB", "Cobranca a creditar (em transito)"),
    SITUACAO_TITULO_CARTORIO("AC", "Situacao do Titulo - Cartorio");

    /**
     * Description returned by toString(); as a private field it is assigned only in the
     * constructor below.
     */
    private String meaning;
    /**
     * Code exactly as read from the return file; value(String) compares input against it and
     * getValue() exposes it.
     */
    private String value;

    /**
     * Parameters come in the order code, description, the reverse of the field declarations, so a
     * new constant with swapped arguments would be matched on its description.
     */
    CodigoMovimentoRetornoCobrancaCNAB(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Walks every constant in declaration order and returns the first whose code equals the
     * argument ignoring case, so "06" yields LIQUIDACAO. Input is not trimmed or padded, so "6" or
     * " 06" finds nothing. A code with no constant, such as "10", ends the loop and throws
     * CobrancaEscrituralException naming the code, while a null argument fails earlier on the
     * equalsIgnoreCase call.
     */
    public static CodigoMovimentoRetornoCobrancaCNAB value(String value) {
        CodigoMovimentoRetornoCobrancaCNAB[] motivos = values();
        for (CodigoMovimentoRetornoCobrancaCNAB motivo : motivos) {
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
     * The result depends on the argument, not on the constant the method is called on; only
     * ENTRADA_REJEITADA (03), INSTRUCAO_REJEITADA (26) and ALTERACAO_DADOS_REJEITADA (30) give
     * true.
     */
    @Override
    public boolean isRejeitada(EnumDomain enumDomain) {
        // A null argument or a constant of another enum fails this test, even one whose name
        // matches a rejection listed here.
        if (enumDomain instanceof CodigoMovimentoRetornoCobrancaCNAB) {
            switch ((CodigoMovimentoRetornoCobrancaCNAB) enumDomain) {
                case ENTRADA_REJEITADA:
                case INSTRUCAO_REJEITADA:
                case ALTERACAO_DADOS_REJEITADA:
                    return true;
            }
        }
        // Every other code of this enum, such as LIQUIDACAO, finds no case in the switch, which
        // has no default, and ends here as false.
        return false;
    }
}
