/*
 * Lists rejection reasons, each pairing a two-digit code with a description, and plugs them into
 * OptionReject. value(String) turns a raw code into a constant by a case-insensitive scan in
 * declaration order. It throws CobrancaEscrituralException when no code matches. isRejeitada
 * classifies any constant of this enum as a rejection, whichever code it holds.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.financeiro.receber.exceptions.CobrancaEscrituralException;
import com.belrifen.domain.EnumDomain;

/**
 * The type implements OptionReject rather than EnumDomain directly. EnumDomain appears only as the
 * parameter type of isRejeitada.
 */
public enum MotivoRetornoRemessaCobrancaItau1 implements OptionReject {
	/**
	 * "00" is a listed code, so value("00") returns this constant instead of throwing.
	 */
	COD_RET_NAO_ESTA_LAYOUT("00", "Este codigo nao esta no layout. Favor contatar banco para verificar motivo de rejeicao"),
	NAO_FOI_POSSIVEL_ATRIBUIR_AGENCIA_CEP_INVALIDO("03", "Ag. Cobradora - Nao foi possivel atribuir a agencia pelo CEP ou CEP invalido"),
	SIGLA_ESTADO_INVALIDA("04", "Estado - Sigla do estado invalida"),
	PRAZO_DA_OPERACAO_MENOR_PRAZO_MINIMO_OU_MAIOR_MAXIMO("05", "Data de Vencimento - Prazo da operacao menor que prazo minimo ou maior que o maximo"),
	NOME_SACADO_NAO_INFORMADO_OU_DESLOCADO("08", "Nome do sacado nao informado ou deslocado"),
	AGENCIA_ENCERRADA("09", "Agencia/Conta - Agencia encerrada "),
	LOGRADOURO_NAO_INFORMADO_OU_DESLOCADO("10", "Logradouro nao informado ou deslocado"),
	CEP_NAO_NUMERICO("11", "CEP - CEP nao numerico"),
	NOME_SACADOR_NAO_INFORMADO_OU_DESLOCADO("12", "Sacador avalista - Nome nao informado ou deslocado (Bancos correspondentes)"),
	CEP_INCOMPATIVEL_SIGLA_ESTADO("13", "Estado/CEP - CEP incompativel com a sigla do estado"),
	NOSSO_NUMERO_JA_REGISTRADO_CADASTRO_BANCO_OU_FORA_FAIXA("14",
			"Nosso numero - Nosso numero ja registrado no cadastro do banco ou fora da faixa"),
	NOSSO_NUMERO_EM_DUPLICIDADE_MESMO_MOVIMENTO("15", "Nosso numero - Nosso numero em duplicidade no mesmo movimento"),
	DATA_ENTRADA_INVALIDA_PARA_OPERAR_COM_CARTEIRA("18", "Data de entrada - data de entrada invalida para operar com esta carteira"),
	OCORRENCIA_INVALIDA("19", "Ocorrencia - Ocorrencia invalida"),
	AG_COBRADORA_REJEITADA("21", "Ag. Cobradora rejeitada"),
	CARTEIRA_NAO_PERMITIDA("22", "Carteira nao permitida (necessario cadastrar faixa livre)"),
	CGC_INAPTO("27", "CGC inapto - CGC do cedente inapto"),
	CODIGO_EMPRESA("29", "Codigo empresa - Categoria da conta invalida"),
	/**
	 * This constant and the next both use code "31". value(String) returns the first match in
	 * declaration order, so value("31") always yields CONTA_NAO_TEM_PERMISSAO_PARA_PROTESTAR.
	 * IOF_MAIOR_QUE_CINCO_POR_CENTO can be obtained only by naming the constant directly, though
	 * its getValue still returns "31".
	 */
	CONTA_NAO_TEM_PERMISSAO_PARA_PROTESTAR("31", "Agencia/Conta - Conta nao tem permissao para protestar (Contate seu gerente)"),
	IOF_MAIOR_QUE_CINCO_POR_CENTO("31", "Valor de IOF - IOF maior que 5%"),
	QUANTIDADE_MOEDA_INCOMPATIVEL_COM_VALOR_TITULO("36", "Quantidade de moeda incompativel com valor do titulo"),
	CGC_CPF_SACADO_NAO_NUMERICO_OU_IGUAL_ZERO("37", "CGC/CPF do sacado nao numerico ou igual a zeros"),
	NOSSO_NUMERO_FORA_FAIXA("42", "Nosso numero fora de faixa"),
	EMPRESA_NAO_ACEITA_BANCO_CORRESPONDENTE("52", "Ag. Cobradora - Empresa nao aceita banco correspondente"),
	EMPRESA_NAO_ACEITA_BANCO_CORRESPONDENTE_COBRANCA_MENSAGEM("53", "Ag. Cobradora - Empresa nao aceita banco correspondente - Cobranca mensagem"),
	TITULO_COM_VENCIOMENTO_INFERIOR_A_QUINZE_DIAS("54", "Data de Vencimento - Banco correspondente - Titulo com vencimento inferior a 15 dias"),
	CEP_NAO_PERTENCE_DEPOSITARIA_INFORMADA("55", "Dep./Bco. Correspondente - CEP nao pertence a depositaria informada"),
	VENCIMENTO_SUPERIOR_180_DIAS_DA_DATA_ENTRADA("56", "Data Vencimento/Bco. Correspondente - Vencimento superior a 180 dias da data de entrada"),
	CEO_SO_DEPOSITARIA_BCO_BRASIL_COM_VENC_INFERIOR_A_8_DIAS("57", "Data Vencimento - CEP so depositaria Bco. do Brasil com vencimento inferior a 8 dias"),
	ABATIMENTO_VALOR_ABATIMENTO_INVALIDO("60", "Abatimento - Valor do abatimento invalido"),
	JUROS_MORA_MAIOR_QUE_O_PERMITIDO("61", "Juros de mora maior que o permitido"),
	VALOR_DESCONTO_MAIOR_QUE_VALOR_TITULO("62", "Valor do desconto maior que o valor do titulo"),
	DESCONTO_DE_ANTECIPACAO_INVALIDO("63", "Valor da importancia por dia de desconto (IDD) nao permitido"),
	DATA_EMISSAO_TITULO_INVALIDA("64", "Data de emissao do titulo invalida"),
	TAXA_FINANCTO_INVALIDA("65", "Taxa invalida (vendor)"),
	DATA_VENCIMENTO_INVALIDA("66", "Data de vencimento - Invalida/Fora de prazo de operacao (minimo ou maximo)"),
	VLAOR_TITULO_QUANTIDADE_MOEDA_INVALIDO("67", "Valor do titulo/Quantidade de moeda invalido"),
	CARTEIRA_INVALIDA("68", "Carteira invalida"),
	FLASH_INVALIDO_SEM_FLASH("98", "Registro mensagem sem flash cadastrado ou flash informado diferente do cadastrado"),
	FLASH_INVALIDO_SEM_REGISTRO_MENSAGEM_CORRESPONDENTE("99", "Conta de cobranca com flash cadastrado e sem registro de mensagem correspondente");

	/**
	 * Raw code used as the lookup key. It is set only in the constructor.
	 */
	private String value;
	/**
	 * Description returned by toString.
	 */
	private String meaning;

	private MotivoRetornoRemessaCobrancaItau1(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	/**
	 * The code must be non-null, because it is the receiver of equalsIgnoreCase. Leading zeros
	 * count, so "3" does not match "03" and the method throws.
	 */
	public static MotivoRetornoRemessaCobrancaItau1 value(String value) {
		MotivoRetornoRemessaCobrancaItau1[] ocorrenciasRetornos = values();
		MotivoRetornoRemessaCobrancaItau1[] motivos;
		int quantidade = (motivos = ocorrenciasRetornos).length;
		for (int indice = 0; indice < quantidade; indice++) {
			MotivoRetornoRemessaCobrancaItau1 ocorrenciaRetorno = motivos[indice];
			if (value.equalsIgnoreCase(ocorrenciaRetorno.getValue())) {
				return ocorrenciaRetorno;
			}
		}
		// The message carries the unmatched input, so the failing code can be seen in logs or
		// error reports.
		throw new CobrancaEscrituralException(
				"Codigo Ocorrencia referente ao codigo de retorno 03 (Tabela 1 - Itau) Invalido: " + value);
	}

	/**
	 * Gives the description, not the constant name, wherever the constant is printed or
	 * concatenated.
	 */
	public String toString() {
		return this.meaning;
	}

	/**
	 * Returns true for any constant of this enum and false for any other EnumDomain or for null,
	 * since instanceof is false on null. For example, isRejeitada(AGENCIA_ENCERRADA) is true.
	 * Which constant receives the call plays no part, so every code here counts as a rejection.
	 */
	@Override
	public boolean isRejeitada(EnumDomain enumDomain) {
		if (!(enumDomain instanceof MotivoRetornoRemessaCobrancaItau1))
			return false;
		return true;
	}

}
