/*
 * Defines the two-character occurrence codes that can come back on a remittance return, each
 * paired with a readable description. A caller turns a code string into a constant with value(),
 * which compares case-insensitively and throws PagamentoEscrituralException for any code not
 * declared here. getValue() gives back the code and toString() gives back the description, so
 * printing a constant shows text rather than the constant name. pagamentoConfirmado() then sorts a
 * resolved constant into one of two groups: the three constants counted as a confirmed payment, or
 * everything else. Beyond the declared constants, the enum holds no state.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.financeiro.pagar.exceptions.PagamentoEscrituralException;
import com.belrifen.domain.EnumDomain;

/**
 * Implements EnumDomain through getValue(), which exposes the two-character code rather than
 * name(). Constants are declared as (code, description) pairs, and the code is what value()
 * matches against.
 */
public enum OcorrenciaRetornoRemessa implements EnumDomain {

    /**
     * The numeric codes "00" to "03" are the only purely numeric ones; of these, "00" and "03"
     * count as confirmed in pagamentoConfirmado(), while "01" and "02" do not.
     */
    CREDITO_OU_DEBITO_EFETIVADO("00", "Credito ou Debito Efetivado"),
    INSUFICIENCIA_DE_FUNDOS_DEBITO_NAO_EFETUADO("01", "Insuficiencia de Fundos - Debito Nao Efetuado"),
    CREDITO_OU_DEBITO_CANCELADO_PELO_PAGADOR_CREDOR("02", "Credito ou Debito Cancelado pelo Pagador/Credor"),
    DEBITO_AUTORIZADO_PELA_AGENCIA_EFETUADO("03", "Debito Autorizado pela Agencia - Efetuado"),
    /**
     * Codes starting with "A" have descriptions naming a single record field that was rejected,
     * such as control, operation type, account or amount.
     */
    CONTROLE_INVALIDO("AA", "Controle Invalido"),
    TIPO_DE_OPERACAO_INVALIDO("AB", "Tipo de Operacao Invalido"),
    TIPO_DE_SERVICO_INVALIDO("AC", "Tipo de Servico Invalido"),
    FORMA_DE_LANCAMENTO_INVALIDA("AD", "Forma de Lancamento Invalida"),
    TIPO_NUMERO_DE_INSCRICAO_INVALIDO("AE", "Tipo/Numero de Inscricao Invalido"),
    CODIGO_DE_CONVENIO_INVALIDO("AF", "Codigo de Convenio Invalido"),
    AGENCIA_CONTA_CORRENTE_DV_INVALIDO("AG", "Agencia/Conta Corrente/DV Invalido"),
    N_SEQUENCIAL_DO_REGISTRO_NO_LOTE_INVALIDO("AH", "Nr. Sequencial do Registro no Lote Invalido"),
    CODIGO_DE_SEGMENTO_DE_DETALHE_INVALIDO("AI", "Codigo de Segmento de Detalhe Invalido"),
    TIPO_DE_MOVIMENTO_INVALIDO("AJ", "Tipo de Movimento Invalido"),
    CODIGO_DA_CAMARA_DE_COMPENSACAO_DO_BANCO_FAVORECIDO_DEPOSITARIO_INVALIDO("AK", "Codigo da Camara de Compensacao do Banco Favorecido/Depositario Invalido"),
    CODIGO_DO_BANCO_FAVORECIDO_OU_DEPOSITARIO_INVALIDO("AL", "Codigo do Banco Favorecido ou Depositario Invalido"),
    AGENCIA_MANTENEDORA_DA_CONTA_CORRENTE_DO_FAVORECIDO_INVALIDA("AM", "Agencia Mantenedora da Conta Corrente do Favorecido Invalida"),
    CONTA_CORRENTE_DV_DO_FAVORECIDO_INVALIDO("AN", "Conta Corrente/DV do Favorecido Invalido"),
    NOME_DO_FAVORECIDO_NAO_INFORMADO("AO", "Nome do Favorecido Nao Informado"),
    DATA_LANCAMENTO_INVALIDO("AP", "Data Lancamento Invalido"),
    TIPO_QUANTIDADE_DA_MOEDA_INVALIDO("AQ", "Tipo/Quantidade da Moeda Invalido"),
    VALOR_DO_LANCAMENTO_INVALIDO("AR", "Valor do Lancamento Invalido"),
    AVISO_AO_FAVORECIDO_IDENTIFICACAO_INVALIDA("AS", "Aviso ao Favorecido - Identificacao Invalida"),
    TIPO_NUMERO_DE_INSCRICAO_DO_FAVORECIDO_INVALIDO("AT", "Tipo/Numero de Inscricao do Favorecido Invalido"),
    LOGRADOURO_DO_FAVORECIDO_NAO_INFORMADO("AU", "Logradouro do Favorecido Nao Informado"),
    N_DO_LOCAL_DO_FAVORECIDO_NAO_INFORMADO("AV", "Nr. do Local do Favorecido Nao Informado"),
    CIDADE_DO_FAVORECIDO_NAO_INFORMADA("AW", "Cidade do Favorecido Nao Informada"),
    CEP_COMPLEMENTO_DO_FAVORECIDO_INVALIDO("AX", "CEP/Complemento do Favorecido Invalido"),
    SIGLA_DO_ESTADO_DO_FAVORECIDO_INVALIDA("AY", "Sigla do Estado do Favorecido Invalida"),
    CODIGO_NOME_DO_BANCO_DEPOSITARIO_INVALIDO("AZ", "Codigo/Nome do Banco Depositario Invalido"),
    CODIGO_NOME_DA_AGENCIA_DEPOSITARIA_NAO_INFORMADO("BA", "Codigo/Nome da Agencia Depositaria Nao Informado"),
    SEU_NUMERO_INVALIDO("BB", "Seu Numero Invalido"),
    NOSSO_NUMERO_INVALIDO("BC", "Nosso Numero Invalido"),
    /**
     * "BD" sits among the success-style "B" codes and is the third constant accepted by
     * pagamentoConfirmado(). "BE" and "BF" (change and exclusion succeeded) are not accepted
     * there, so an altered or deleted entry never reads as confirmed.
     */
    CONFIRMACAO_DE_PAGAMENTO_AGENDADO("BD", "Confirmacao de pagamento agendado"),
    ALTERACAO_EFETUADA_COM_SUCESSO("BE", "Alteracao Efetuada com Sucesso"),
    EXCLUSAO_EFETUADA_COM_SUCESSO("BF", "Exclusao Efetuada com Sucesso"),
    AGENCIA_CONTA_IMPEDIDA_LEGALMENTE("BG", "Agencia/Conta Impedida Legalmente"),
    EMPRESA_NAO_PAGOU_SALARIO("BH", "Empresa nao pagou salario"),
    FALECIMENTO_DO_MUTUARIO("BI", "Falecimento do mutuario"),
    EMPRESA_NAO_ENVIOU_REMESSA_DO_MUTUARIO("BJ", "Empresa nao enviou remessa do mutuario"),
    EMPRESA_NAO_ENVIOU_REMESSA_NO_VENCIMENTO("BK", "Empresa nao enviou remessa no vencimento"),
    VALOR_DA_PARCELA_INVALIDA("BL", "Valor da parcela invalida"),
    IDENTIFICACAO_DO_CONTRATO_INVALIDA("BM", "Identificacao do contrato invalida"),
    OPERACAO_DE_CONSIGNACAO_INCLUIDA_COM_SUCESSO("BN", "Operacao de Consignacao Incluida com Sucesso"),
    OPERACAO_DE_CONSIGNACAO_ALTERADA_COM_SUCESSO("BO", "Operacao de Consignacao Alterada com Sucesso"),
    OPERACAO_DE_CONSIGNACAO_EXCLUIDA_COM_SUCESSO("BP", "Operacao de Consignacao Excluida com Sucesso"),
    OPERACAO_DE_CONSIGNACAO_LIQUIDADA_COM_SUCESSO("BQ", "Operacao de Consignacao Liquidada com Sucesso"),
    REATIVACAO_EFETUADA_COM_SUCESSO("BR", "Reativacao Efetuada com Sucesso"),
    SUSPENSAO_EFETUADA_COM_SUCESSO("BS", "Suspensao Efetuada com Sucesso"),
    /**
     * The "C" codes describe rejected barcode parts and rejected amounts such as discount,
     * interest, fine and tax values.
     */
    CODIGO_DE_BARRAS_CODIGO_DO_BANCO_INVALIDO("CA", "Codigo de Barras - Codigo do Banco Invalido"),
    CODIGO_DE_BARRAS_CODIGO_DA_MOEDA_INVALIDO("CB", "Codigo de Barras - Codigo da Moeda Invalido"),
    CODIGO_DE_BARRAS_DIGITO_VERIFICADOR_GERAL_INVALIDO("CC", "Codigo de Barras - Digito Verificador Geral Invalido"),
    CODIGO_DE_BARRAS_VALOR_DO_TITULO_INVALIDO("CD", "Codigo de Barras - Valor do Titulo Invalido"),
    CODIGO_DE_BARRAS_CAMPO_LIVRE_INVALIDO("CE", "Codigo de Barras - Campo Livre Invalido"),
    VALOR_DO_DOCUMENTO_INVALIDO("CF", "Valor do Documento Invalido"),
    VALOR_DO_ABATIMENTO_INVALIDO("CG", "Valor do Abatimento Invalido"),
    VALOR_DO_DESCONTO_INVALIDO("CH", "Valor do Desconto Invalido"),
    VALOR_DE_MORA_INVALIDO("CI", "Valor de Mora Invalido"),
    VALOR_DA_MULTA_INVALIDO("CJ", "Valor da Multa Invalido"),
    VALOR_DO_IR_INVALIDO("CK", "Valor do IR Invalido"),
    VALOR_DO_ISS_INVALIDO("CL", "Valor do ISS Invalido"),
    VALOR_DO_IOF_INVALIDO("CM", "Valor do IOF Invalido"),
    VALOR_DE_OUTRAS_DEDUCOES_INVALIDO("CN", "Valor de Outras Deducoes Invalido"),
    VALOR_DE_OUTROS_ACRESCIMOS_INVALIDO("CO", "Valor de Outros Acrescimos Invalido"),
    VALOR_DO_INSS_INVALIDO("CP", "Valor do INSS Invalido"),
    /**
     * The "H" codes with a letter second character describe rejection at batch, file or contract
     * level, or loan-related refusals.
     */
    LOTE_NAO_ACEITO("HA", "Lote Nao Aceito"),
    INSCRICAO_DA_EMPRESA_INVALIDA_PARA_O_CONTRATO("HB", "Inscricao da Empresa Invalida para o Contrato"),
    CONVENIO_COM_A_EMPRESA_INEXISTENTE_INVALIDO_PARA_O_CONTRATO("HC", "Convenio com a Empresa Inexistente/Invalido para o Contrato"),
    AGENCIA_CONTA_CORRENTE_DA_EMPRESA_INEXISTENTE_INVALIDO_PARA_O_CONTRATO("HD", "Agencia/Conta Corrente da Empresa Inexistente/Invalido para o Contrato"),
    TIPO_DE_SERVICO_INVALIDO_PARA_O_CONTRATO("HE", "Tipo de Servico Invalido para o Contrato"),
    CONTA_CORRENTE_DA_EMPRESA_COM_SALDO_INSUFICIENTE("HF", "Conta Corrente da Empresa com Saldo Insuficiente"),
    LOTE_DE_SERVICO_FORA_DE_SEQUENCIA("HG", "Lote de Servico Fora de Sequencia"),
    LOTE_DE_SERVICO_INVALIDO("HH", "Lote de Servico Invalido"),
    ARQUIVO_NAO_ACEITO("HI", "Arquivo nao aceito"),
    TIPO_DE_REGISTRO_INVALIDO("HJ", "Tipo de Registro Invalido"),
    CODIGO_REMESSA___RETORNO_INVALIDO("HK", "Codigo Remessa / Retorno Invalido"),
    VERSAO_DE_LAYOUT_INVALIDA("HL", "Versao de layout invalida"),
    MUTUARIO_NAO_IDENTIFICADO("HM", "Mutuario nao identificado"),
    TIPO_DO_BENEFICIO_NAO_PERMITE_EMPRESTIMO("HN", "Tipo do beneficio nao permite emprestimo"),
    BENEFICIO_CESSADO_SUSPENSO("HO", "Beneficio cessado/suspenso"),
    BENEFICIO_POSSUI_REPRESENTANTE_LEGAL("HP", "Beneficio possui representante legal"),
    BENEFICIO_E_DO_TIPO_PA("HQ", "Beneficio e do tipo PA (Pensao alimenticia)"),
    QUANTIDADE_DE_CONTRATOS_PERMITIDA_EXCEDIDA("HR", "Quantidade de contratos permitida excedida"),
    BENEFICIO_NAO_PERTENCE_AO_BANCO_INFORMADO("HS", "Beneficio nao pertence ao Banco informado"),
    INICIO_DO_DESCONTO_INFORMADO_JA_ULTRAPASSADO("HT", "Inicio do desconto informado ja ultrapassado"),
    NUMERO_DA_PARCELA_INVALIDA("HU", "Numero da parcela invalida"),
    QUANTIDADE_DE_PARCELA_INVALIDA("HV", "Quantidade de parcela invalida"),
    MARGEM_CONSIGNAVEL_EXCEDIDA_PARA_O_MUTUARIO_DENTRO_DO_PRAZO_DO_CONTRATO("HW", "Margem consignavel excedida para o mutuario dentro do prazo do contrato"),
    EMPRESTIMO_JA_CADASTRADO("HX", "Emprestimo ja cadastrado"),
    EMPRESTIMO_INEXISTENTE("HY", "Emprestimo inexistente"),
    EMPRESTIMO_JA_ENCERRADO("HZ", "Emprestimo ja encerrado"),
    /**
     * The "H1" to "H9" codes mix a letter and a digit; value() matches them exactly like the
     * others, since equalsIgnoreCase has no effect on digits.
     */
    ARQUIVO_SEM_TRAILER ("H1","Arquivo sem trailer"),
    MUTUARIO_SEM_CREDITO_NA_COMPETENCIA ("H2","Mutuario sem credito na competencia"),
    NAO_DESCONTADO_OUTROS_MOTIVOS ("H3","Nao descontado - outros motivos"),
    RETORNO_DE_CREDITO_NAO_PAGO ("H4","Retorno de Credito nao pago"),
    CANCELAMENTO_DE_EMPRESTIMO_RETROATIVO ("H5","Cancelamento de emprestimo retroativo"),
    OUTROS_MOTIVOS_DE_GLOSA ("H6","Outros Motivos de Glosa"),
    MARGEM_CONSIGNAVEL_EXCEDIDA_PARA_O_MUTUARIO_ACIMA_DO_PRAZO_DO_CONTRATO ("H7","Margem consignavel excedida para o mutuario acima do prazo do contrato"),
    MUTUARIO_DESLIGADO_DO_EMPREGADOR ("H8","Mutuario desligado do empregador"),
    MUTUARIO_AFASTADO_POR_LICENCA ("H9","Mutuario afastado por licenca"),
    /**
     * The "I" codes carry loan and benefit status reasons; several descriptions are long, and
     * toString() returns them whole.
     */
    PRIMEIRO_NOME_DO_MUTUARIO_DIFERENTE_DO_PRIMEIRO_NOME_DO_MOVIMENTO_DO_CENSO_OU_DIFERENTE_DA_BASE_DE_TITULAR_DO_BENEFICIO ("IA","Primeiro nome do mutuario diferente do primeiro nome do movimento do censo ou diferente da base de Titular do Beneficio"),
    BENEFICIO_SUSPENSO_PELA_APS_OU_SISOBI ("IB","Beneficio suspenso/cessado pela APS ou Sisobi"),
    BENEFICIO_SUSPENSO_POR_DEPENDENCIA_DE_CALCULO ("IC","Beneficio suspenso por dependencia de calculo"),
    BENEFICIO_SUSPENSO_PELA_INSPETORIA ("ID","Beneficio suspenso/cessado pela inspetoria/auditoria"),
    BENEFICIO_BLOQUEADO_PARA_EMPRESTIMO_PELO_BENEFICIARIO ("IE","Beneficio bloqueado para emprestimo pelo beneficiario"),
    BENEFICIO_BLOQUEADO_PARA_EMPRESTIMO_POR_TBM ("IF","Beneficio bloqueado para emprestimo por TBM"),
    BENEFICIO_EM_FASE_DE_CONCESSAO_PA ("IG","Beneficio esta em fase de concessao de PA ou desdobramento"),
    BENEFICIO_CESSADO_POR_OBITO ("IH","Beneficio cessado por obito"),
    BENEFICIO_CESSADO_POR_FRAUDE ("II","Beneficio cessado por fraude"),
    BENEFICIO_CESSADO_POR_CONCESSAO_OUTRO_BENEFICIO ("IJ","Beneficio cessado por concessao de outro beneficio"),
    BENEFICIO_CESSADO_ESTATUARIO_TRANSFERIDO_PARA_ORGAO_ORIGEM ("IK","Beneficio cessado: estatutario transferido para orgao de origem"),
    EMPRESTIMO_SUSPENSO_PELA_APS ("IL","Emprestimo suspenso pela APS"),
    EMPRESTIMO_CANCELADOPELO_BANCO ("IM","Emprestimo cancelado pelo banco"),
    CREDITO_TRANSFORMADO_EM_PAB ("IN","Credito transformado em PAB"),
    TERMINO_CONSIGNACAO_FOI_ALTERADO ("IO","Termino da consignacao foi alterado"),
    FIM_DO_EMPRESTIMO_DURANTE_PERIODO_DE_SUSPENSAO ("IP","Fim do emprestimo ocorreu durante periodo de suspensao ou concessao"),
    EMPRESTIMO_SUSPENSO_PELO_BANCO ("IQ","Emprestimo suspenso pelo banco"),
    NAO_AVERBACAO_DE_CONTRATO_QUANTIDADE_PARCELAS_ULTRAPASSOU_DATA_LIMITE ("IR","Nao averbacao de contrato – quantidade de parcelas/competencias informadas ultrapassou a data limite da extincao de cota do dependente titular de beneficios"),
    /**
     * "TA" is the only code starting with "T"; it describes a batch rejected because its totals
     * differ.
     */
    LOTE_NAO_ACEITO_TOTAIS_DO_LOTE_COM_DIFERENCA("TA", "Lote Nao Aceito - Totais do Lote com Diferenca"),
    /**
     * The "Y" codes describe problems with the title lookup or with optional record and occurrence
     * fields.
     */
    TITULO_NAO_ENCONTRADO("YA", "Titulo Nao Encontrado"),
    IDENTIFICADOR_REGISTRO_OPCIONAL_INVALIDO("YB", "Identificador Registro Opcional Invalido"),
    CODIGO_PADRAO_INVALIDO("YC", "Codigo Padrao Invalido"),
    CODIGO_DE_OCORRENCIA_INVALIDO("YD", "Codigo de Ocorrencia Invalido"),
    COMPLEMENTO_DE_OCORRENCIA_INVALIDO("YE", "Complemento de Ocorrencia Invalido"),
    ALEGACAO_JA_INFORMADA("YF", "Alegacao ja Informada"),
    /**
     * The "Z" codes describe substitutions, divergences, advances and blocks on the title. The
     * last of them, "ZK", closes the list that values() scans in declaration order.
     */
    AGENCIA_CONTA_DO_FAVORECIDO_SUBSTITUIDA("ZA", "Agencia / Conta do Favorecido Substituida"),
    DIVERGENCIA_ENTRE_O_PRIMEIRO_E_ULTIMO_NOME_DO_BENEFICIARIO_VERSUS_PRIMEIRO_E_ULTIMO_NOME_NA_RECEITA_FEDERAL("ZB", "Divergencia entre o primeiro e ultimo nome do beneficiario versus primeiro e ultimo nome na Receita Federal"),
    CONFIRMACAO_DE_ANTECIPACAO_DE_VALOR("ZC", "Confirmacao de Antecipacao de Valor"),
    ANTECIPACAO_PARCIAL_VALOR("ZD", "Antecipacao parcial de valor"),
    TITULO_BLOQUEADO_BASE("ZE", "Titulo bloqueado na base"),
    SISTEMA_EM_CONTIGENCIA_TITULO_VALOR_MAIOR_REFERENCIA("ZF", "Sistema em contingencia – titulo valor maior que referencia"),
    SISTEMA_CONTIGENCIA_TITULO_VENCIDO("ZG", "Sistema em contingencia – titulo vencido"),
    SISTEMA_CONTIGENCIA_TITULO_INDEXADO("ZH", "Sistema em contingencia – titulo indexado"),
    BENEFICIARIO_DIVERGENTE("ZI", "Beneficiario divergente"),
    LIMITE_PAGAMENTOS_PARCIAIS_EXCEDIDO("ZJ", "Limite de pagamentos parciais excedido"),
    BOLETO_JA_LIQUIDADO("ZK", "Boleto ja liquidado");

    /**
     * Two-character code set once by the constructor. Being private, it is only read through
     * getValue() and therefore by value() during lookup.
     */
    private String value;
    /**
     * Readable description set once by the constructor and only returned by toString().
     */
    private String meaning;

    /**
     * Enum constructors run once per constant when the enum is initialised, so each constant's
     * code and description are fixed from then on.
     */
    OcorrenciaRetornoRemessa(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Returns the raw code, for example "AG" for AGENCIA_CONTA_CORRENTE_DV_INVALIDO. value()
     * relies on this same method to match input.
     */
    @Override
    public String getValue() {
        return value;
    }

    /**
     * Resolves a code string to its constant by a linear scan, returning the first declared
     * constant whose code matches ignoring case. For example, "bd" resolves to
     * CONFIRMACAO_DE_PAGAMENTO_AGENDADO and "01" to INSUFICIENCIA_DE_FUNDOS_DEBITO_NAO_EFETUADO.
     */
    public static OcorrenciaRetornoRemessa value(String value) {
        // values() returns a fresh copy of the constants array on every call, so each lookup
        // allocates one array of all declared constants.
        OcorrenciaRetornoRemessa[] ocorrenciasRetornosRemessas = OcorrenciaRetornoRemessa.values();
        for (OcorrenciaRetornoRemessa ocorrenciaRetornoRemessa : ocorrenciasRetornosRemessas) {
            // The call is made on the argument, so a null code throws NullPointerException before
            // any comparison. Because this check runs in declaration order, if two constants ever
            // shared a code the earlier one would always be returned.
            if (value.equalsIgnoreCase(ocorrenciaRetornoRemessa.getValue())) {
                return ocorrenciaRetornoRemessa;
            }
        }
        // Reached when no constant matches, including for an empty string, a one-character string,
        // or a code padded with spaces such as " 00", since no trimming is done. The message
        // includes the offending input as received.
        throw new PagamentoEscrituralException("Codigo ocorrencia invalido: " + value);
    }

    /**
     * Returns the description instead of the constant name, so string concatenation and logging
     * show text such as "Lote Nao Aceito". name() still yields the identifier, for example
     * LOTE_NAO_ACEITO.
     */
    @Override
    public String toString() {
        return meaning;
    }

    /**
     * Returns true only for the codes "00", "03" and "BD". Every other constant returns false,
     * including the success-style ones such as "BE", "BN" and "ZC", so a caller checking only this
     * method treats those as not confirmed.
     */
    public boolean pagamentoConfirmado() {
        // Enum constants are singletons, so equals here amounts to an identity check. Tracing
        // "03": value("03") gives DEBITO_AUTORIZADO_PELA_AGENCIA_EFETUADO, and the second test
        // makes the result true.
        return this.equals(CREDITO_OU_DEBITO_EFETIVADO) ||
                this.equals(DEBITO_AUTORIZADO_PELA_AGENCIA_EFETUADO) ||
                this.equals(CONFIRMACAO_DE_PAGAMENTO_AGENDADO);
    }

}
