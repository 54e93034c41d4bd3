/*
 * Maps the two-character reason codes of one return-occurrence table to enum constants, each
 * paired with readable text. Parsing code passes a raw code to value(String), which scans the
 * constants in declaration order and returns the first whose code matches ignoring case. When no
 * code matches, it throws CobrancaEscrituralException. getValue gives the code back and toString
 * gives the text, so constants print as their description rather than their name.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.financeiro.receber.exceptions.CobrancaEscrituralException;
import com.belrifen.domain.EnumDomain;

/**
 * Codes mix digits and letters, from "03" up to "EB", and none repeats, so each code resolves to
 * exactly one constant and the result of value(String) does not depend on declaration order.
 */
public enum MotivoRetornoRemessaCobranca03 implements EnumDomain {
	CEP_INVALIDO("03", "CEP invalido - Nao temos cobrador - Cobrador nao localizado"),
	SIGLA_ESTADO_INVALIDA("04", "Sigla do Estado Invalida"),
	DATA_VENCIMENTO_INVALIDA("05", "Data de Vencimento invalida ou fora do prazo minimo"),
	CODIGO_BANCO_INVALIDO("06", "Codigo do Banco Invalido"),
	NOME_SACADO_NAO_INFORMADO("08", "Nome do sacado nao informado"),
	LOGRADOURO_NAO_INFORMADO("10", "Logradouro nao informado"),
	REGSITRO_EM_DUPLICIDADE("14", "Registro em duplicidade"),
	DATA_DESCONTO_INVALIDA("19", "Data de desconto invalida ou maior que a data de vencimento"),
	IOF_NAO_NUMERICO("20", "valor de IOF nao numerico"),
	VALOR_DESCONTO_ABATIMENTO_MAIOR_TITULO("22", "Valor de desconto + abatimento maior que o valor do titulo"),
	CNPJ_CPF_INVALIDO("25", "CNPJ ou CPF do sacado invalido (aceito com restricoes)"),
	ESPECIES_DOC_INVALIDA("26", "Especies de documento invalida (difere de 01...10,13 e 99)"),
	DATA_EMISSAO_TITULO_INVALIDA("27", "Data de emissao do titulo invalida"),
	SEU_NUMERO_NAO_INFORMADO("28", "Seu numero nao informado"),
	CEP_NAO_NUMERICO("29", "CEP e igual a espacoes ou zeros; ou nao numerico"),
	VALOR_TITULO_INVALIDO("30", "Valor do titulo nao numerico ou invalido"),
	VALOR_PERMANENCIA_NAO_NUMERICO("36", "Valor de permanencia nao numerico"),
	VALOR_PEMANENCIA_INCONSISTENTE("37",
			"Valor de permanencia inconsistente, pois, dentro de um mes, sera maior que o valor do titulo"),
	VALOR_DESCONTO_ABATIMENTO_INVALIDO("38", "valor de desconto/ abatimento nao numerico ou invalido "),
	VALOR_ABATIMENTO_NAO_NUMERICO("39", "valor de abatimento nao numerico"),
	TITULO_JA_EXISTE("42", "Titulo ja existe em nossos registros. Nosso numero nao aceito"),
	TITULO_ENVIADO_DUPLICIDADE_MOVIMENTO("43", "Titulo enviado em duplicidade nesse movimento"),
	TITULO_NAO_NUMERICO("44", "Titulo zerado ou em branco; ou nao numerico na remessa"),
	TITULO_ENVIADO_FORA_FAIXA_NOSSO_NUMERO("46",
			"Titulo enviado fora da faixa de nosso numero, estipulada para o cliente"),
	NUMERO_INSCRICAO_SACADOR_INVALIDO("51", "Tipo/Numero de inscricao  Sacador/Avalista invalido"),
	PRAZO_VENCIMENTO_TITULO_EXCEDE_CONTRATACAO("53", "Prazo de vencimento do titulo excede ao da contratacao"),
	BANCO_INFORMADO_NAO_CORRESPONDENTE("54", "Banco informado nao e nosso correspondente 140-142"),
	BANCO_CORRESPONDENTE_NAO_COBRA_CEP("55",
			"Banco correspondente informado nao cobra este CEP ou no possui faixas de CEP cadastradas"),
	NOSSO_NUMERO_NAO_FOI_INFORMADO("56", "Nosso numero no correspondente nao foi informado"),
	REMESSA_DUAS_INSTRUCOES_INCOMPATIVEIS("57",
			"Remessa contendo duas instrucoes, incompativeis - nao protestar e dias de protesto ou prazo para protesto invalido"),
	ENTRADAS_REJEITADAS("58", "Entradas Rejeitadas - reprovado no Represamento para Analise"),
	CNPJ_CPF_SACADO_INVALIDO("60", "CNPJ/CPF do sacado invalido - titulo recusado"),
	EXCEDE_PRAZO_MAXIMO_EMISSAO_VENCIMENTO("87", "Excede prazo maximo entre emissao e vencimento"),
	/**
	 * Letter codes begin here. value(String) compares them ignoring case, so "ae" resolves to this
	 * constant just as "AE" does.
	 */
	TITULO_NAO_POSSUI_ABATIMENTO("AE", "Titulo nao possui abatimento"),
	MOVTO_NAO_PERMITIDO("AG", "Movimento nao permitido - Titulo a vista ou contra apresencao"),
	TITULO_OUTRO_CLIENTE("AK", "Titulo pertence a outro cliente"),
	SACADO_IMPEDIDO_ENTRAR_NESTA_COBRANCA("AL", "Sacado impedido de entrar nesta cobranca"),
	TITULO_DEVE_ESTAR_ABERTO_E_VENCIDO_PARA_PROTESTO("AY", "Titulo deve estar em aberto e vencido para acatar protesto"),
	ANALISE_GERENCIAL_INVALIDO("BC", "Analise gerencial - sacado invalido p/ operacao de credito"),
	ANALISE_GERENCIAL_INADIMPLENTE("BD", "Analise Gerencial - sacado inadimplente"),
	ANALISE_GERENCIAL_SACADO_DIFERE_EXIGIDO("BE", "Titulo com Ordem de Protesto Emitida"),
	ANALISE_GERENCIAL_VENCTO_EXCEDE_OPERACAO_CREDITO("BF",
			"Pedido de Cancelamento/Sustacao para Titulos sem Instrucao de Protesto"),
	ANALISE_GERENCIAL_SACADO_BAIXA_LIQUIDEZ("BG", "Codigo para Baixa/Devolucao Invalido"),
	ANALISE_GERENCIAL_EXCEDE_CONCENTRACAO("BH", "Prazo para Baixa/Devolucao Invalido"),
	/**
	 * From here on several constants carry identical text, so toString alone cannot tell them
	 * apart. Compare the constants themselves or their getValue() when the difference matters.
	 */
	TITULO_POSSUI_PROTESTO_EFETIVADO_A_EFETIVAR_HOJE("CB", "Codigo da Moeda Invalido"),
	VALOR_IOF_INCOMPATIVEL_COM_ESPECIE_DOC("CC", "Codigo da Moeda Invalido"),
	EFETIVACAO_PROTESTO_SEM_AGENDA_VALIDA("CD", "Codigo da Moeda Invalido"),
	TITULO_NAO_ACEITO_PESSOA_FISICA("CE", "Codigo da Moeda Invalido"),
	EXCEDE_PRAZO_MAXIMO_ENTRADA_VENCIMENTO("CF", "Codigo da Moeda Invalido"),
	TITULO_NAO_ACEITO_ANALISE_GERENCIAL("CG", "Codigo da Moeda Invalido"),
	TITULO_ESPERA_ANALISE_PELO_BANCO("CH", "Codigo da Moeda Invalido"),
	ANALISE_GERENCIAL_VENCTO_TITULO_ABAIXO_PRAZOCURTO("CJ", "Codigo da Moeda Invalido"),
	ANALISE_GERENCIAL_VENCTO_TITULO_ABAIXO_PRAZOLONGO("CK", "Nome do Sacado Nao Informado"),
	TITULO_REJEITADO_CHECAGEM_DUPLICATA("CS", "Tipo/Numero de Inscricao do Sacado Invalidos"),
	TITULO_JA_BAIXADO("CT", "Endereco do Sacado Nao Informado"),
	ANALISE_GERENCIAL_ENTRADA_TITULO_LIMITE_CANCELADO("DA", "CEP Sem Praca de Cobranca (Nao Localizado)"),
	ANALISE_GERENCIAL_ENTRADA_TITULO_LIMITE_VENCIDO("DB", "CEP Referente a um Banco Correspondente"),
	ANALISE_GERENCIAL_CEDENTE_LIMITE_CANCELADO("DC", "CEP incompativel com a Unidade da Federacao"),
	ANALISE_GERENCIAL_CEDENTE_SACADO_LIMITE_CANCELADO("DD", "Unidade da Federacao Invalida"),
	ANALISE_GERENCIAL_APONTAMENTO_SERASA("DE", "Tipo/Numero de Inscricao do Sacador/Avalista Invalidos"),
	ENDERECO_SACADOR_NAO_INFORMADO("DG", "Sacador/Avalista Nao Informado"),
	CEP_SACADOR_NAO_INFORMADO("DH", "Nosso numero no Banco Correspondente Nao Informado"),
	CIDADE_SACADOR_NAO_INFORMADO("DI", "Codigo do Banco Correspondente Nao Informado"),
	ESTADO_SACADOR_INVALIDO("DJ", "Codigo da Multa Invalido"),
	CLIENTE_SEM_CD_FLASH_CADASTRADO_COBRADOR("DM", "Data da Multa Invalida"),
	TITULO_DESCONTADO_PRAZO_ZERO_RECUSADO("DN", "Valor/Percentual da Multa Invalido"),
	TITULO_EM_PREJUIZO("DO", "Movimento para Titulo Nao Cadastrado"),
	DATA_REFERENCIA_MENOR_DATA_EMISSAO("DP", "Alteracao da Agencia Cobradora/DV Invalida"),
	NOSSO_NUMERO_NAO_DEVE_SER_INFORMADO("DT", "Tipo de Impressao Invalido"),
	HSBC_NAO_ACEITA_ENDERECO_SACADO_MAIS_38CARAC("EB", "Entrada para Titulo ja Cadastrado");

	/**
	 * The lookup key compared by value(String). It is assigned only in the constructor and no
	 * member here changes it, so it stays fixed for each constant.
	 */
	private String value;
	/**
	 * Text returned by toString. Like the code, it is set once per constant.
	 */
	private String meaning;

	private MotivoRetornoRemessaCobranca03(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * Returns the raw code, e.g. "03" for CEP_INVALIDO, which is the form value(String) accepts.
	 * Since codes are unique here, value(x.getValue()) gives back x.
	 */
	public String getValue() {
		return this.value;
	}

	/**
	 * Unlike the built-in valueOf, which expects a constant name such as CEP_INVALIDO, this takes
	 * the code such as "03". The argument must not be null, because equalsIgnoreCase is called on
	 * it and null raises NullPointerException. Input is neither trimmed nor padded, so "3" or "
	 * 03" finds no match.
	 */
	public static MotivoRetornoRemessaCobranca03 value(String value) {
		// values() returns a fresh copy of the constant array on every call, so each lookup costs
		// one array copy plus a linear pass.
		MotivoRetornoRemessaCobranca03[] ocorrenciasRetornos = values();
		MotivoRetornoRemessaCobranca03[] motivos;
		int quantidade = (motivos = ocorrenciasRetornos).length;
		for (int indice = 0; indice < quantidade; indice++) {
			MotivoRetornoRemessaCobranca03 ocorrenciaRetorno = motivos[indice];
			if (value.equalsIgnoreCase(ocorrenciaRetorno.getValue())) {
				return ocorrenciaRetorno;
			}
		}
		// Reached only after every constant has been compared. The message ends with the rejected
		// input, so value("3") fails with text ending in ": 3". No throws clause is declared, so
		// the exception is unchecked.
		throw new CobrancaEscrituralException("Codigo Ocorrencia Tipo '03' Invalido: " + value);
	}

	/**
	 * Returns the description instead of the constant name, so concatenation and logging show text
	 * such as "Registro em duplicidade" for REGSITRO_EM_DUPLICIDADE. Use name() to get the
	 * identifier.
	 */
	public String toString() {
		return this.meaning;
	}
}
