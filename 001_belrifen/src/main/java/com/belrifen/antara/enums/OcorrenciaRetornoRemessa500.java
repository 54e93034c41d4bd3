/*
 * Maps each two-character occurrence code in a payment remittance return file to a constant
 * holding that code and a Portuguese description. value(String) turns a code read from the file
 * into its constant by a case-insensitive scan, and throws PagamentoEscrituralException for an
 * unknown code. getValue() gives the code back, and toString() gives the description instead of
 * the constant name. The constants mix rejections with confirmations such as scheduled or
 * completed payments, and the enum has no success flag, so a caller must decide the outcome from
 * which constant it gets.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.financeiro.pagar.exceptions.PagamentoEscrituralException;
import com.belrifen.domain.EnumDomain;

/**
 * Enum específico para layout 500 de febraban de ocorrencias para retorno de remessa.
 */
public enum OcorrenciaRetornoRemessa500 implements EnumDomain {

    /**
     * The first argument is the code that value(String) matches and getValue() returns; the second
     * is only the text shown by toString(). Every code here is two characters long and no two
     * constants share one, so a lookup can never be ambiguous. A new constant must keep its code
     * distinct, or value(String) would always return whichever constant is declared first.
     */
    ARQUIVO_DUPLICADO("AA", "Arquivo duplicado"),
    DATA_LIMITE_DESC_SEM_VALOR("AB", "Data limite para desconto, sem valor correspondente"),
    TIPO_SERVICO_INVALIDO("AC", "Tipo de servico invalido"),
    MODALIDADE_PAGAMENTO_INVALIDA("AD", "Modalidade de pagamento invalida"),
    TIPO_INSCRICAO_ID_INCOPATIVEIS("AE", "Tipo de inscricao e identificacao do cliente pagador incompativeis"),

    VALOR_NAO_NUMERICO_ZERADO("AF", "Valores nao numericos ou zerados"),
    TIPO_INSC_ID_INCOPATIVEIS("AG", "Tipo de inscricao e identificacao do favorecido incompativel"),
    TIPO_MOV_INVALIDO("AJ", "Tipo de movimento invalido"),
    BANCO_AGENCIA_CONTA_INVALIDO("AL", "Banco, agencia ou conta invalido"),
    AGENCIA_FAVORECIDO_INVALIDO("AM", "Agencia do favorecido invalida"),

    CONTA_CORRENTE_FAVORECIDO_INVALIDO("AN", "Conta corrente do favorecido invalida"),
    NOME_FAVORECIDO_NAO_INFORMADO("AO", "Nome do favorecido nao informado"),
    TIPO_MOEDA_INVALIDO("AQ", "Tipo de moeda invalido"),
    CGC_CPF_FAVORECIDO_INVALIDO("AT", "CGC/CPF do favorecido invalido"),
    ENDERECO_FAVORECIDO_NAO_INFORMADO("AU", "Endereco do favorecido nao informado"),
    CEP_FAVORECIDO_INVALIDO("AX", "CEP do favorecido invalido"),

    ALTERACAO_INVALIDA("AY", "Alteracao invalida; Banco anterior Bradesco"),
    COD_BANCO_FAVORECIDO_INVALIDO("AZ", "Codigo de Banco do favorecido invalido"),
    /**
     * BD, like BT to BW further down, reports an accepted or completed action rather than a
     * rejection, so a caller that treats every occurrence as an error would misread these.
     */
    PAGAMENTO_AGENDADO("BD", "Pagamento agendado"),
    HORA_GRAVACAO_INVALIDA("BE", "Hora de gravacao invalida"),
    ID_EMPRESA_NO_BANCO_INVALIDA("BF", "Identificacao da empresa no Banco, invalida"),

    CGC_CPF_PAG_INVALIDO("BG", "CGC/CPF do pagador invalido"),
    TIPO_INSCRICAO_CLIENTE_INVALIDO("BH", "Tipo de inscricao do cliente favorecido invalido"),
    DATA_VENCIMENTO_DOC_INVALIDA("BI", "Data de vencimento invalida ou nao preenchida"),
    DATA_EMISSAO_DOC_INVALIDA("BJ", "Data de emissao do documento invalida"),
    TIPO_INSCRICAO_CLIENTE_NAO_PERMITIDO("BK", "Tipo de inscricao do cliente favorecido nao permitido"),
    DATA_LIMITE_DESC_INVALIDA("BL", "Data limite para desconto invalida"),
    DATA_EFETIVACAO_PAG_INVALIDA("BM", "Data para efetivacao do pagamento invalida"),
    DATA_EFETIVACAO_ANTERIOR_PROCESSAMENTO("BN", "Data para efetivacao anterior a do processamento"),
    CLIENTE_NAO_CADSATRADO("BO", "Cliente nao cadastrado"),

    ID_TITULO_BRAD_DIVERGENTE_ORIGINAL("BP", "Identificacao de Titulo Bradesco divergente da original"),
    DARTA_DOC_POSTERIOR_VENC("BQ", "Data do documento posterior ao vencimento"),
    DESAUTORIZACAO_EFETUADA("BT", "Desautorizacao efetuada"),
    ALTERACAO_EFETUADA("BU", "Alteracao efetuada"),
    EXCLUSAO_EFETUADA("BV", "Exclusao efetuada"),

    PAGAMENTO_EFETUADO("BW", "Pagamento efetuado"),
    /**
     * From here the codes also cover file-level and record-level checks, such as a missing header
     * (FX) and trailer mismatches (F4 to F6), alongside scheduling and authorisation refusals.
     */
    CODIGO_ORIGEM_INVALIDO("FA", "Codigo de origem invalido"),
    DATA_GRAVAO_INVALIDA("FB", "Data de gravacao do arquivo invalida"),
    TIPO_DOC_INVALIDO("FC", "Tipo de documento invalido"),
    NUMERO_PAGAMENTO_INVALIDO("FE", "Numero de pagamento invalido"),

    VALOR_DESC_SEM_DATA_LIMITE("FF", "Valor do desconto sem data limite"),
    DATA_LIMITE_DESC_POSTERIOR_VENC("FG", "Data limite para desconto posterior ao vencimento"),
    FALTA_NUMERO_SERIE_DOC("FH", "Falta numero e/ou serie do documento"),
    EXCLUSAO_AGENDAMENTO_NAO_DISPONIVEL("FI", "Exclusao de agendamento nao disponivel"),
    SOMA_VALORES_NAO_CONFERE("FJ", "Soma dos valores nao confere"),

    FALTA_VALOR_PAGAMENTO("FK", "Falta valor de pagamento"),
    MODALIDADE_INVALIDA_PARA_CONTRATO("FL", "Modalidade de pagamento invalida para o contrato"),
    CODIGO_MOVIMENTO_INVALIDO("FM", "Codigo de movimento invalido"),
    TENTATIVA_INCLUSAO_EXISTENTE("FN", "Tentativa de inclusao de registro existente"),
    TENTATIVA_ALTERACAO_EXISTENTE("FO", "Tentativa de alteracao para registro inexistente"),

    TENTATIVA_EFETIVACAO_NAO_DISPONOVEL("FP", "Tentativa de efetivacao de agendamento nao disponivel"),
    TENTATIVA_DESAUTORIZACAO_AGENDAMENTO_NAO_DISPONIVEL("FQ", "Tentativa de desautorizacao de agendamento nao disponivel"),
    AUTORIZACAO_AGENDAMENTO_SEM_DATA_EFET_VENC("FR", "Autorizacao de agendamento sem data de efetivacao e sem data de vencimento"),
    TITULO_EM_ANDAMENTO("FS", "Titulo em agendamento; Pedido de confirmacao"),
    TIPO_INSCRICAO_CLIENTE_PAGADOR_INVALIDO("FT", "Tipo de inscricao do cliente pagador invalido"),

    CONTRATO_INEXISTENTE("FU", "Contrato inexistente ou inativo"),
    CLIENTE_CONVENIO_CANCELADO("FV", "Cliente com convenio cancelado"),
    VALOR_AUTORIZADO_INFERIOR_ORIGINAL("FW", "Valor autorizado inferior ao original"),
    FALTA_REG_HEADER("FX", "Esta faltando registro header"),
    VALOR_NAO_CONFERE_PAG_ATRASO("FZ", "Valor autorizado nao confere para pagamento em atraso"),
    /**
     * Codes may end in a digit, as F0 to F9 do, and FO also exists. Because equalsIgnoreCase
     * leaves digits unchanged, letter O and digit zero give different constants, so a caller that
     * mixes them up gets the wrong occurrence.
     */
    AGENDAMENTO_EM_ATRASO("F0", "Agendamento em atraso; nao permitido pelo convenio"),
    TENTATIVA_AGENDAMENTO_FORA_PRAZO("F1", "Tentativa de Agendamento com Desc. Fora do Prazo"),
    TENTAIVA_ALTERCAO_INVALIDA("F3", "Tentativa de alteracao invalida; confirmacao de debito ja efetuada"),
    FALTA_REGISTRO_TRAILLER("F4", "Falta registro trailler"),
    VALOR_TRAILLER_NAO_CONFERE("F5", "Valor do trailler nao confere"),
    QUANTIDADE_REG_TRAILLER_NAO_CONFERE("F6", "Quantidade de registros do trailler nao confere"),
    TENTATIVA_ALTERACAO_INVALIDA("F7", "Tentativa de alteracao invalida; pagamento ja enviado ao Bradesco Instantaneo"),
    PAGAMENTO_ENVIADO_APOS_HORARIO("F8", "Pagamento enviado apos o horario estipulado"),
    TENTATIVA_INCLUSAO_REG_EXISTENTE("F9", "Tentativa de inclusao de registro existente em historico"),
    /**
     * The G codes concern DOC/TED details, bar code fields and the favoured party's accounts.
     */
    TIPO_DOC_TED_INVALIDO("GA", "Tipo de DOC/TED invalido"),
    NUMERO_DOC_TED_INVALIDO("GB", "Numero do DOC/TED invalido"),
    FINALIDADE_DOC_TED_INVALIDA("GC", "Finalidade do DOC/TED invalida ou inexistente"),
    CC_FAVORECIDO_INVALIDA("GD", "Conta corrente do favorecido encerrada / bloqueada"),
    CC_FAVORECIDO_NAO_CADASTRADA("GE", "Conta corrente do favorecido nao recadastrada"),

    INCLUSAO_PAGAMENTO_MOD_30_NAO_PERMITIDA("GF", "Inclusao de pagamento via modalidade 30 nao permitida"),
    CAMPO_LIVRE_COD_BARRAS_INVALIDO("GG", "Campo livre do codigo de barras (linha digitavel) invalido"),
    DIGITO_VERIFICADOR_COD_BARRAS_INVALIDO("GH", "Digito verificador do codigo de barras invalido"),
    CODIGO_MOEDA_COD_BARRAS_INVALIDO("GI", "Codigo da moeda da linha digitavel invalido"),
    CONTA_POUPANCA_FAVORECIDO_INVALIDA("GJ", "Conta poupanca do favorecido invalida"),
    CONTA_POUPANCA_FAVORECIDO_NAO_RECADASTRADA("GK", "Conta poupanca do favorecido nao recadastrada"),
    CONTA_POUPANCA_FAVORECIDO_NAO_ENCONTRADA("GL", "Conta poupanca do favorecido nao encontrada"),
    PAGAMNTO_3_DIAS_APOS_VENCIMENTO("GM", "Pagamento 3 (tres) dias apos o vencimento"),
    CONTA_COMPLEMENTAR_INVALIDA("GN", "Conta complementar invalida"),
    INCLUSAO_DOC_TED_BANCO_237_NAO_PERMITIDO("GO", "Inclusao de DOC/TED para Banco 237 nao permitido"),
    CGC_CPF_FAVORECIDO_DIVERGENTE_CADASTRO_BANCO("GP", "CGC/CPF do favorecido divergente do cadastro do Banco"),
    TIPO_DOC_TED_NAO_PERMITIDO_SISTEMA_ELETRONICO("GQ", "Tipo de DOC/TED nao permitido via sistema eletronico"),
    ALTERACAO_INVALIDA_PAGAMNTO_JA_ENVIADO("GR", "Alteracao invalida; pagamento ja enviado a agencia pagadora"),
    LIMITE_PAGAMENTO_EXCEDIDO("GS", "Limite de pagamento excedido. Fale com o Gerente da sua agencia"),
    LIMITE_VENCIDO_VENCER_30_DIAS("GT", "Limite vencido/vencer em 30 dias"),
    PAGAMENTO_AGENDADO_LIMITE_OU_TOTAL("GU", "Pagamento agendado por aumento de limite ou reducao no total autorizado"),
    CHEQUE_OP_ESTORNADO("GV", "Cheque OP estornado conforme seu pedido"),
    CC_CP_NAOPERMITIDO_EFETIVACAO_CREDITO("GW", "Conta corrente ou conta poupanca com razao nao permitido para efetivacao de credito"),
    CHEQUE_OP_DATA_LIMITE_VENCIDA("GX", "Cheque OP com data limite vencida"),
    CONTA_POUPANCA_FAVORECIDO_ENCERRADA("GY", "Conta poupanca do favorecido encerrada / bloqueada"),
    CC_ENCERRADA("GZ", "Conta corrente encerrada / bloqueada"),
    /**
     * HA to HG report the outcome of the balance check: HA and HF are not refusals, while HB, HC,
     * HD and HG say the debit did not happen.
     */
    AGENDADO_DEBITO_CONSULTA_SALDO("HA", "Agendado, debito sob consulta de saldo"),
    PAGAMENTO_NAO_EFETUADO_SALDO_INSUFICIENTE("HB", "Pagamento nao efetuado, saldo insuficiente"),
    PAGAMENTO_NAO_EFETUADO_CONTA_CADASTRO_DVL("HC", "Pagamento nao efetuado, alem de saldo insuficiente, conta com cadastro no DVL"),
    PAGAMENTO_NAO_EFETUADO_CONTA_BLOQUEADA("HD", "Pagamento nao efetuado, alem de saldo insuficiente, conta bloqueada"),
    DATA_PAGTO_FORA_PRAZO("HE", "Data de Vencto/Pagto fora do prazo de operacao do banco"),
    PROCESSADO_DEBITADO("HF", "Processado e debitado"),
    PROCESSADO_NAO_DEBITADO("HG", "Processado e nao debitado por saldo insuficiente"),
    CHEQUE_OP_EMITIDO_NESTA_DATA("HI", "Cheque OP Emitido nesta data"),
    CODIGO_LANCAMENTO_INVALIDO("JA", "Codigo de lancamento invalido"),
    DOC_TED_TITULOS_DEVOLVIDOS_ESTORNADOS("JB", "DOC/TED/Titulos devolvidos e estornados"),
    /**
     * JC to JF, JI, JN and KS report a change from the modality sent to another one, and each
     * description names both modalities.
     */
    MODALIDADE_ALTERADA_07_CIP_08_STR("JC", "Modalidade alterada de 07/CIP, para 08/STR"),
    MODALIDADE_CIP_COMPE("JD", "Modalidade alterada de 07/CIP, para 03/DOC COMPE"),

    MODALIDADE_STR_CIP("JE", "Modalidade alterada de 08/STR para 07/CIP"),
    MODALIDADE_STR_COMPE("JF", "Modalidade alterada de 08/STR para 03/COMPE"),
    ALTERACAO_MODALIDADE_NAO_PERMITIDO("JG", "Alteracao de Modalidade Via Arquivo nao Permitido"),
    HORARIOO_CONSULTA_SALDO_APOS_ENCERRAMENTO("JH", "Horario de Consulta de Saldo apos Encerramento Rotina"),
    MODALIDADE_CREDITO_CONTA_PARA_REAL_TIME("JI", "Modalidade alterada de 01/Credito em conta para 05/Credito em conta real time"),
    HORARIO_AGENDAMENTO_INVALIDO("JJ", "Horario de agendamento Invalido"),
    TIPO_CONTA_DOC_TED_INVALIDO("JK", "Tipo de conta - modalidade DOC/TED - invalido"),
    TITULO_AGENDADO_DESCONTADO("JL", "Titulo Agendado/Descontado"),
    ALTERACAO_NAO_PERMITIDA("JM", "Alteracao nao Permitida, Titulo Antecipado/Descontado"),
    MODALIDADE_ALTER_CREDITO_REAL_TIME_PARA_CONTA("JN", "Modalidade Alter. de 05/Credito em Conta Real Time Para 01/Credito em Conta"),
    EXCLUSAO_NAO_PERMITIDA("JO", "Exclusao nao Permitida Titulo Antecipado/Descontado"),
    PAGTO_LIMITE_TED_EXCEDIDO("JP", "Pagamento com Limite TED Excedido. Fale com o Gerente da sua agencia para Autorizacao."),
    /**
     * KO is an authorisation notice, while KV to KZ refuse investor data that is invalid or
     * missing.
     */
    AUTORIZACAO_DEBITO_EM_CONTA("KO", "Autorizacao para debito em conta"),
    CLIENTE_PAGADOR_NAO_CADASTRADO_PAGFOR("KP", "Cliente pagador nao cadastrado do PAGFOR"),
    MODALIDADE_INVALIDA_PAGFOR_TESTE("KQ", "Modalidade invalida para pagador em teste"),
    BANCO_DESTINATARIO_NAO_OPERANTE_NESTA_DATA("KR", "Banco destinatario nao operante nesta data"),
    MODALIDADE_ALTERADA_DOC_TED("KS", "Modalidade alterada de DOC. Para TED"),
    DATA_EFETIVACAO_ALTERADA_PROXIMO_MOVTO("KT", "Dt. Efetivacao alterada p/ proximo MOVTO. ** TRAG"),
    CPF_CNPJ_INVESTIDOR_INVALIDO_INVALIDO("KV", "CPF/CNPJ do investidor invalido ou inexistente"),
    TIPO_INSCRICAO_INVESTIDOR_INVALIDO("KW", "Tipo Inscricao Investidor Invalido ou inexistente"),
    NOME_INVESTIDOR_INEXISTENTE("KX", "Nome do Investidor Inexistente"),
    CODIGO_INVESTIDOR_INEXISTENTE("KZ", "Codigo do Investidor Inexistente"),
    /**
     * LA to LM concern debit lists: LA is a scheduling notice, and the rest refuse or flag the
     * list or its account.
     */
    AGENDADO_LISTA_DEBITO("LA", "Agendado. Sob Lista de Debito"),

    PAGAMENTO_NAO_AUTORIZADO_LISTA_DEBITO("LB", "Pagamento nao autorizado sob Lista de Debito"),
    LISTA_COM_MAIS_MODALIDADE("LC", "Lista com mais de uma modalidade"),
    LISTA_MAIS_DATA_DATA_PAGAMENTO("LD", "Lista com mais de uma data de Pagamento"),
    NUMERO_LISTA_DUPLICADO("LE", "Numero de Lista Duplicado"),
    LISTA_DEBITO_VENCIDA("LF", "Lista de Debito vencida e nao autorizada"),
    CONTA_SALARIO_NAO_PERMITIDA("LG", "Conta Salario nao permitida para este convenio"),
    CODIGO_LANCAMENTO_INVALIDO_CONTA_SALARIO("LH", "Codigo de Lancamento invalido para Conta Salario"),
    FINALIDADE_DOC_TED_INVALIDA_SALARIO("LI", "Finalidade de DOC / TED invalido para Salario"),
    CONTA_SALARIO_OBRIG_COD_LANCAMENTO("LJ", "Conta Salario obrigatoria para este Codigo de Lancamento"),
    TIPO_CONTA_FAVORECIDO_INVALIDA("LK", "Tipo de Conta do Favorecido Invalida"),
    NOME_FAVORECIDO_INCONSCISTENTE("LL", "Nome do Favorecido Inconsistente"),
    NUMERO_LISTA_DEBITO_INVALIDO("LM", "Numero de Lista de Debito Invalido"),
    /**
     * MA to MD refuse account types and ownership, ME reports a payment date that was moved, and
     * MF to MH report the outcome of a claim.
     */
    TIPO_CONTA_INVALIDA("MA", "Tipo conta Invalida para finalidade"),
    COTA_CREDITO_INVALIDA("MB", "Conta Credito Investimento invalida/inexistente"),
    CONTA_DEBITO_INVALIDA("MC", "Conta Debito Investimento Invalida/inexistente"),
    TITULARIDADE_DIFERENTE_TIPO_CONTA("MD", "Titularidade diferente para tipo de conta"),
    DATA_PAGAMENTO_ALTERADA("ME", "Data de Pagamento Alterada devido a Feriado Local"),
    ALEGACAO_EFETUADA("MF", "Alegacao Efetuada"),
    ALEGACAO_NAO_EFETUADA_ALEGACAO_INCONSCISTENTE("MG", "Alegacao Nao Efetuada. Motivo da Alegacao/Reconhecimento da Divida Inconsistente."),
    AUTORIZACAO_NAO_EFETUADA_COD_NAO_PERMITIDO("MH", "Autorizacao Nao Efetuada. Codigo de Reconhecimento da divida nao permitido."),
    /**
     * TR is followed by the semicolon that ends the constant list, so a constant added later goes
     * before it, or the semicolon has to move.
     */
    CONTA_ALTERADA_TRANSF_AGENCIA("TR", "Ag/ Conta do favorecido alterado por Transferencia de agencia.");

    /**
     * value holds the code and meaning holds the description; only the constructor assigns them,
     * and nothing else here writes to them.
     */
    private String value;
    private String meaning;

    OcorrenciaRetornoRemessa500(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Returns the two-character code, the same string that value(String) compares against, so
     * value(c.getValue()) returns c for every constant.
     */
    @Override
    public String getValue() {
        return this.value;
    }


    /**
     * Scans the constants in declaration order and returns the first whose code equals the
     * argument ignoring case, so "bd" and "BD" both give PAGAMENTO_AGENDADO. The argument is the
     * receiver of equalsIgnoreCase, so null throws NullPointerException, and surrounding spaces
     * are not trimmed, so " BD" matches nothing. An unmatched code ends the loop and throws
     * PagamentoEscrituralException naming that code, and the method never returns null. No throws
     * clause is declared, so that exception must be unchecked.
     */
    public static OcorrenciaRetornoRemessa500 value(String value) {
        // values() returns a new array on each call, so every lookup copies the array and may
        // compare against all of the constants.
        OcorrenciaRetornoRemessa500[] ocorrenciasRetornosRemessas = OcorrenciaRetornoRemessa500.values();
        for (OcorrenciaRetornoRemessa500 ocorrenciaRetornoRemessa : ocorrenciasRetornosRemessas) {
            if (value.equalsIgnoreCase(ocorrenciaRetornoRemessa.getValue())) {
                return ocorrenciaRetornoRemessa;
            }
        }
        throw new PagamentoEscrituralException("Codigo ocorrencia invalido: " + value);
    }

    /**
     * Returns the description, not the constant name, so string concatenation and logging show
     * text such as "Pagamento agendado". Use name() or getValue() wherever a stable identifier is
     * needed.
     */
    @Override
    public String toString(){
        return meaning;
    }
}
