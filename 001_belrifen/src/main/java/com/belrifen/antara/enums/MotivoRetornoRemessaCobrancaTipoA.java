/*
 * Maps the two-character reason codes of the first category of collection return occurrences onto
 * constants, each holding its code and a readable description. A code is parsed with value, which
 * scans the constants for a case-insensitive match and throws CobrancaEscrituralException when
 * none matches. toString then yields the description rather than the constant name. isRejeitada
 * classifies a parsed constant: every constant of this enum except ENTRADA_CONFIRMADA counts as a
 * rejection, so a code read with value can be passed there to learn whether the entry was refused.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.financeiro.receber.exceptions.CobrancaEscrituralException;
import com.belrifen.domain.EnumDomain;

public enum MotivoRetornoRemessaCobrancaTipoA implements OptionReject {

    /**
     * The only constant that isRejeitada treats as not rejected.
     */
    ENTRADA_CONFIRMADA("00", "Entrada Confirmada"),
    CODIGO_BANCO_INVALIDO("01", "Codigo do Banco Invalido"),
    CODIGO_REGISTRO_DETALHE_INVALIDO("02", "Codigo do Registro Detalhe Invalido"),
    CODIGO_SEGMENTO_INVALIDO("03", "Codigo do Segmento Invalido"),
    CODIGO_MOVIMENTO_NAO_PERMITIDO_PARA_CARTEIRA("04", "Codigo de Movimento Nao Permitido para Carteira"),
    CODIGO_MOVIMENTO_INVALIDO("05", "Codigo de Movimento Invalido"),
    TIPO_INSCRICAO_CEDENTE_INVALIDOS("06", "Tipo/Numero de Inscricao do Cedente Invalidos"),
    AGENCIA_INVALIDO("07", "Agencia/Conta/DV Invalido"),
    NOSSO_NUMERO_INVALIDO("08", "Nosso Numero Invalido"),
    NOSSO_NUMERO_DUPLICADO("09", "Nosso Numero Duplicado"),
    CARTEIRA_INVALIDA("10", "Carteira Invalida"),
    FORMA_CADASTRAMENTO_TITULO_INVALIDO("11", "Forma de Cadastramento do Titulo Invalido"),
    TIPO_DOCUMENTO_INVALIDO("12", "Tipo de Documento Invalido"),
    IDENTIFICACAO_EMISSAO_BLOQUETO_INVALIDA("13", "Identificacao da Emissao do Bloqueto Invalida"),
    IDENTIFICACAO_DISTRIBUICAO_BLOQUETO_INVALIDA("14", "Identificacao da Distribuicao do Bloqueto Invalida"),
    CARACTERISTICAS_COBRANCAS_INCOMPATIVEIS("15", "Caracteristicas da Cobranca Incompativeis"),
    DATA_VENCIMENTO_INVALIDA("16", "Data de Vencimento Invalida"),
    DATA_VENCIMENTO_ANTERIOR_DATA_EMISSAO("17", "Data de Vencimento Anterior a Data de Emissao"),
    VENCIMENTO_FORA_PRAZO_OPERACAO("18", "Vencimento Fora do Prazo de Operacao"),
    TITULO_CARGO_BANCO_CORRESP_COM_VENCIMENTO_INFERIOR_A_XX_DIAS("19", "Titulo a Cargo de Bancos Correspondentes com Vencimento Inferior a XX Dias"),
    VALOR_TITULO_INVALIDO("20", "Valor do Titulo Invalido"),

    ESPECIE_TITULO_INVALIDA("21", "Especie do Titulo Invalida"),
    ESPECIE_TITULO_NAO_PERMITADA_PARA_CARTEIRA("22", "Especie do Titulo Nao Permitida para a Carteira"),
    ACEITE_INVALIDO("23", "Aceite Invalido"),
    DATA_EMISSAO_INVALIDA("24", "Data da Emissao Invalida"),
    DATA_EMISSAO_POSTERIOR_DATA_ENTRADA("25", "Data da Emissao Posterior a Data de Entrada"),
    CODIGO_JUROS_MORA_INVALIDO("26", "Codigo de Juros de Mora Invalido"),
    VALOR_TAXA_JUROS_MORA_INVALIDO("27", "Valor/Taxa de Juros de Mora Invalido"),
    CODIGO_DESCONTO_INVALIDO("28", "Codigo do Desconto Invalido"),
    VALOR_DESCONTO_MAIOR_IGUAL_AO_VALOR_TITULO("29", "Valor do Desconto Maior ou Igual ao Valor do Titulo"),
    DESCONTO_CONCEDER_NAO_CONFERE("30", "Desconto a Conceder Nao Confere"),
    CONCESSAO_DESCONTO_JA_EXISTE_DESCONTO_ANTERIOR("31", "Concessao de Desconto - Ja Existe Desconto Anterior"),

    VALOR_IOF_INVALIDO("32", "Valor do IOF Invalido"),
    VALOR_ABATIMENTO_INVALIDO("33", "Valor do Abatimento Invalido"),
    VALOR_ABATIMENTO_MAIOR_IGUAL_VALOR_TITULO("34", "Valor do Abatimento Maior ou Igual ao Valor do Titulo"),
    VALOR_CONCEDER_NAO_CONFERE("35", "Valor a Conceder Nao Confere"),
    CONCESSAO_ABATIMENTO_JA_EXISTE_ABATIMENTO_ANTERIOR("36", "Concessao de Abatimento - Ja Existe Abatimento Anterior"),
    CODIGO_PROTESTO_INVALIDO("37", "Codigo para Protesto Invalido"),
    PRAZO_PROTESTO_INVALIDO("38", "Prazo para Protesto Invalido"),
    PEDIDO_PROTESTO_NAO_PERMITIDO_PARA_TITULO("39", "Pedido de Protesto Nao Permitido para o Titulo"),
    TITULO_COM_ORDEM_PROTESTO_EMITIDA("40", "Titulo com Ordem de Protesto Emitida"),
    PEDIDO_CANCELAMENTO_PARA_TITULO_SEM_INSTRUCAO_PROTESTO("41", "Pedido de Cancelamento/Sustacao para Titulos sem Instrucao de Protesto"),
    CODIGO_PARA_BAIXA_DEVOLUCAO_INVALIDO("42", "Codigo para Baixa/Devolucao Invalido"),
    PARA_PARA_BAIXA_DEVOLUCAO_INVALIDO("43", "Prazo para Baixa/Devolucao Invalido"),

    CODIGO_MOEDA_INVALIDO("44", "Codigo da Moeda Invalido"),
    NOME_SACADO_NAO_INFORMADO("45", "Nome do Sacado Nao Informado"),
    TIPO_NUMERO_INSCRICAO_SACADO_INVALIDOS("46", "Tipo/Numero de Inscricao do Sacado Invalidos"),
    ENDERECO_SACADO_NAO_INFORMADO("47", "Endereco do Sacado Nao Informado"),
    CEP_INVALIDO("48", "CEP Invalido"),
    CEP_NAO_LOCALIZADO("49", "CEP Sem Praca de Cobranca (Nao Localizado)"),
    CEP_REFERENTE_A_BANCO_CORRESPONDENTE("50", "CEP Referente a um Banco Correspondente"),
    CEP_INCOMPATIVEL_COM_UNIDADE_FEDERACAO("51", "CEP incompativel com a Unidade da Federacao"),
    UNIDADE_FEDERACAO_INVALIDA("52", "Unidade da Federacao Invalida"),
    TIPO_NUMERO_INSCRICAO_SACADOS_AVALISTA_INVALIDO("53", "Tipo/Numero de Inscricao do Sacador/Avalista Invalidos"),
    SACADOR_AVALISTA_NAO_INFORMADO("54", "Sacador/Avalista Nao Informado"),
    NOSSO_NUMERO_BANCO_CORRESPONDENTE_NAO_INFORMADO("55", "Nosso numero no Banco Correspondente Nao Informado"),
    CODIGO_BANCO_CORRESPONDENDO_NAO_INFORMADO("56", "Codigo do Banco Correspondente Nao Informado"),
    CODIGO_MULTA_INVALIDO("57", "Codigo da Multa Invalido"),

    DATA_MULTA_INVALIDA("58","Data da Multa Invalida"),
    VALOR_PERCENTUAL_MULTA_INVALIDO("59", "Valor/Percentual da Multa Invalido"),
    MOVIMENTO_PARA_TITULO_NAO_CADASTRADO("60", "Movimento para Titulo Nao Cadastrado"),
    ALTERACAO_DA_AGENCIA_COBRADORA_INVALIDA("61", "Alteracao da Agencia Cobradora/DV Invalida"),
    TIPO_IMPRESSAO_INVALIDO("62", "Tipo de Impressao Invalido"),
    ENTRADA_PARA_TITULO_JA_CADASTRADO("63", "Entrada para Titulo ja Cadastrado"),
    NUMERO_LINHA_INVALIDO("64", "Numero da Linha Invalido"),
    CODIGO_BANCO_PARA_DEBITO_INVALIDO("65", "Codigo do Banco para Debito Invalido"),
    AGENCIA_CONTA_DV_PARA_DEBITO_INVALIDO("66", "Agencia/Conta/DV para Debito Invalido"),
    DADOS_PARA_DEBITO_INCOMPATIVEL_COM_IDENTIFICACAO_EMISSAO_BOLETO("67", "Dados para Debito incompativel com a Identificacao da Emissao do Bloqueto"),
    DEBITO_AUTOMATICO_AGENDADO("68", "Debito Automatico Agendado"),
    DEBITO_NAO_AGENDADO_ERRO_NOS_DADOS_REMESSA("69","Debito Nao Agendado - Erro nos Dados da Remessa"),
    DEBITO_NAO_AGENDADO_SACADO_NAO_CONSTA_CADASTRO_AUTORIZANTE("70", "Debito Nao Agendado - Sacado Nao Consta do Cadastro de Autorizante"),
    DEBITO_NAO_AGENDADO_CEDENTE_NAO_AUTORIZADO_PELO_SACADO("71", "Debito Nao Agendado - Cedente Nao Autorizado pelo Sacado"),
    DEBITO_NAO_AGENDADO_CEDENTE_NAO_PARTICAP_MOD_DEBITO_AUTOMATICO("72", "Debito Nao Agendado - Cedente Nao Participa da Modalidade Debito Automatico"),
    DEBITO_NAO_AGENDADO_CODIGO_MOEDA_DIFERENTE_REAL("73", "Debito Nao Agendado - Codigo de Moeda Diferente de Real (R$)"),
    DEBITO_NAO_AGENDADO_DATA_VENCIMENTO_INVALIDA("74", "Debito Nao Agendado - Data Vencimento Invalida"),
    DEBITO_NAO_AGENDADO_CONFORME_SEU_PEDIDO_TITULO_NAO_REGISTRADO("75", "Debito Nao Agendado, Conforme seu Pedido, Titulo Nao Registrado"),
    DEBITO_NAO_AGENDADO_TIPO_NUM_INSCRICAO_DEBITADO_INVALIDO("76", "Debito Nao Agendado, Tipo/Num. Inscricao do Debitado, Invalido"),
    TRANFERENCIA_DESCONTO_NAO_PERMITIDA_PARA_CARTEIRA_TITULO("77", "Transferencia para Desconto Nao Permitida para a Carteira do Titulo"),
    DATA_INFERIOR_IGUAL_VENCIMENTO_DEBITO_AUTOMATICO("78", "Data Inferior ou Igual ao Vencimento para Debito Automatico"),
    DATA_JUROS_MORA_INVALIDO("79", "Data Juros de Mora Invalido"),
    DATA_DESCONTO_INVALIDA("80", "Data do Desconto Invalida"),
    TENTATIVAS_DEBITO_ESGOTADAS_BAIXADO("81", "Tentativas de Debito Esgotadas - Baixado"),

    TENTATIVAS_DEBITO_ESGOTADAS_PENDENTES("82", "Tentativas de Debito Esgotadas - Pendente"),
    LIMITE_EXCEDIDO("83", "Limite Excedido"),
    NUMERO_AUTORIZACAO_INEXISTENTE("84", "Numero Autorizacao Inexistente"),
    TITULO_PAGAMENTO_VINCULADO("85", "Titulo com Pagamento Vinculado"),
    SEU_NUMERO_INVALIDO("86", "Seu Numero Invalido"),
    EMAIL_SMS_ENVIADO("87", "e-mail/SMS enviado"),
    EMAIL_LIDO("88", "e-mail Lido"),
    EMAILS_DEVOLVIDO_ENDERECO_OU_CELULAR_INCORRETO("89", "e-mail/SMS devolvido - endereco de e-mail ou numero do celular incorreto"),
    EMAIL_DEVOLVIDO_CAIXA_POSTAL_CHEIA("90", "e-mail devolvido - caixa postal cheia"),
    EMAIL_OU_NUMERO_CELULAR_NAO_INFORMADO("91", "e-mail/numero do celular do sacado nao informado"),
    SACADO_OPTANTE_POR_BLOQUEITO_ELETRONICO_EMAIL_NAO_ENVIADO("92", "Sacado optante por Bloqueto Eletronico - e-mail nao enviado"),
    CODIGO_PARA_EMISSAO_BLOQUETO_NAO_PERMITE_ENVIO_EMAIL("93", "Codigo para emissao de bloqueto nao permite envio de e-mail"),
    CODIGO_CARTEIRA_INVALIDO_PARA_ENVIO_EMAIL("94", "Codigo da Carteira invalido para envio e-mail."),
    CONTRATO_NAO_PERMITE_ENVIO_EMAIL("95", "Contrato nao permite o envio de e-mail"),
    NUMERO_CONTRATO_INVALIDO("96", "Numero de contrato invalido"),
    REJEICAO_ALTERACAO_DO_PRAZO_LIMITE_RECEBIMENTO("97", "Rejeicao da alteracao do prazo limite de recebimento"),
    REJEICAO_DISPENSA_PRAZO_LIMITE_RECEBIMENTO("98", "Rejeicao de dispensa de prazo limite de recebimento"),
    REJEICAO_ALTERACAO_NUMERO_TITULO_DADO_PELO_CEDENTE("99", "Rejeicao da alteracao do numero do titulo dado pelo cedente"),
    /**
     * After "99" the codes become alphanumeric ("A1" to "A9", then "B1"), so they must stay
     * strings and not be parsed as numbers. value matches "a1" as well as "A1".
     */
    REJEICAO_ALTERACAO_NUMERO_CONTROLE_PARTICIPANTE("A1", "Rejeicao da alteracao do numero controle do participante"),
    REJEICAO_ALTERACAO_DADOS_SACADO("A2", "Rejeicao da alteracao dos dados do sacado"),
    REJEICAO_ALTERACAO_DADOS_SACADOR_AVALISTA("A3", "Rejeicao da alteracao dos dados do sacador/avalista"),
    SACADO_DDA("A4", "Sacado DDA"),
    REGISTRO_REJEITADO_TITULO_LIQUIDADO("A5", "Registro Rejeitado - Titulo ja Liquidado"),
    CODIGO_DO_CONVENENTE_INVALIDO_ENCERRADO("A6", "Codigo do Convenente Invalido ou Encerrado"),
    TITULO_JA_SE_ENCONTRA_SITUACAO_PRETENDIDA("A7", "Titulo ja se encontra na situacao Pretendida"),
    VALOR_ABATIMENTO_INVALIDO_PARA_CANCELAMENTO("A8", "Valor do Abatimento invalido para cancelamento"),
    NAO_AUTORIZA_PAGAMENTO_PARCIAL("A9", "Nao autoriza pagamento parcial"),
    AUTORIZA_RECEBIMENTO_PARCIAL("B1", "Autoriza recebimento Parcial");


    /**
     * Two-character code as it appears in the return record. It is set only in the constructor and
     * is the key that value searches on.
     */
    private String value;
    /**
     * Human-readable description returned by toString. No lookup uses it.
     */
    private String meaning;

    /**
     * Each constant passes its code and description in declaration order, and neither argument is
     * checked.
     */
    MotivoRetornoRemessaCobrancaTipoA(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    /**
     * Resolves a code string to its constant by a linear search over all constants, and the first
     * match wins. If two constants ever shared a code, the later one could never be returned. A
     * null argument fails with NullPointerException at the equalsIgnoreCase call, before any
     * exception of this module is thrown. Example: value("09") returns NOSSO_NUMERO_DUPLICADO.
     */
    public static MotivoRetornoRemessaCobrancaTipoA value(String value) {
        // values() returns a fresh copy of the constant array on each call, so every lookup
        // allocates an array holding all the constants.
        MotivoRetornoRemessaCobrancaTipoA[] ocorrenciasRetornos = MotivoRetornoRemessaCobrancaTipoA.values();

        for(MotivoRetornoRemessaCobrancaTipoA ocorrenciaRetorno : ocorrenciasRetornos) {
            // The comparison ignores case but does not trim or pad, so " 09" or "9" find nothing
            // and reach the exception below.
            if (value.equalsIgnoreCase(ocorrenciaRetorno.getValue())) {
                return ocorrenciaRetorno;
            }
        }

        // An unknown code is not mapped to a default. The caller gets CobrancaEscrituralException
        // with the offending code in its message, e.g. "Codigo Ocorrencia Tipo A Invalido: B2".
        throw new CobrancaEscrituralException("Codigo Ocorrencia Tipo A Invalido: " + value);
    }

    /**
     * Returns the description, not the constant name, so Enum.valueOf(toString()) does not
     * round-trip. Use name(), or value(getValue()), when a key is needed.
     */
    @Override
    public String toString() {
        return this.meaning;
    }

    @Override
    public boolean isRejeitada(EnumDomain enumDomain) {
        if (!(enumDomain instanceof MotivoRetornoRemessaCobrancaTipoA)){
            return false;
        }
        MotivoRetornoRemessaCobrancaTipoA ocorrenciaRetorno = (MotivoRetornoRemessaCobrancaTipoA) enumDomain;
        // Only ENTRADA_CONFIRMADA is accepted. The default branch makes every other constant count
        // as rejected, including any constant added later. Example: value("09") gives
        // NOSSO_NUMERO_DUPLICADO, for which this returns true.
        switch(ocorrenciaRetorno) {
            case ENTRADA_CONFIRMADA:
                return false;
            default:
                return true;
        }
    }

}
