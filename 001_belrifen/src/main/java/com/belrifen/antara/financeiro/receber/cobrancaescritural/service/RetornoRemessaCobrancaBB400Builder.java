package com.belrifen.antara.financeiro.receber.cobrancaescritural.service;

import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class RetornoRemessaCobrancaBB400Builder extends RetornoRemessaCobranca400BuilderAbstract {

	/**
	 * Return codes this reader knows. Each pairs the two-digit code in the line with whether it
	 * counts as a confirmed write-off and the text shown for it. A code not listed here yields
	 * null from getCodigoRetorno, which callers turn into false or a null description.
	 */
	private enum CodigoRetornoBB {
		/**
		 * <b>02</b> - CONFIRMAÇÃO DE ENTRADA NO SISTEMA DE COBRANÇA.
		 */
		CODIGO_02("02", Boolean.TRUE, "CONFIRMACAO DE ENTRADA DE TITULO."),
		/**
		 * This is the only code whose flag is FALSE, so a refused command is the one known code
		 * that isBaixaConfirmada reports as not confirmed.
		 */
		CODIGO_03("03", Boolean.FALSE, "COMANDO RECUSADO."),
		CODIGO_05("05", Boolean.TRUE, "LIQUIDADO SEM REGISTRO (CARTEIRA 17-TIPO4)."),
		/**
		 * <b>06</b> - LIQUIDAÇÃO NORMAL.
		 */
		CODIGO_06("06", Boolean.TRUE, "LIQUIDACAO NORMAL."),
		/**
		 * <b>07</b> - LIQUIDAÇÃO POR CONTA.
		 */
		CODIGO_07("07", Boolean.TRUE, "LIQUIDACAO POR CONTA."),
		/**
		 * <b>08</b> - LIQUIDAÇÃO POR SALDO.
		 */
		CODIGO_08("08", Boolean.TRUE, "LIQUIDACAO POR SALDO."),
		/**
		 * <b>09</b> - BAIXA DE TÍTULOS.
		 */
		CODIGO_09("09", Boolean.TRUE, "BAIXA DE TITULO."),
		CODIGO_10("10", Boolean.TRUE, "BAIXA SOLICITADA."),
		CODIGO_11("11", Boolean.TRUE, "TITULOS EM SER (CONSTARA SOMENTE DO ARQUIVO DE EXISTENCIA DE COBRANCA, FORNECIDO MEDIANTE SOLICITACAO DO CLIENTE)."),
		/**
		 * <b>12</b> - CONFIRMACAO RECEBIMENTO INSTRUCAO ABATIMENTO.
		 */
		CODIGO_12("12", Boolean.TRUE, "ABATIMENTO CONCEDIDO."),
		/**
		 * <b>13</b> - CONFIRMACAO RECEBIMENTO INSTRUCAO CANCELAMENTO ABATIMENTO.
		 */
		CODIGO_13("13", Boolean.TRUE, "ABATIMENTO CANCELADO."),
		/**
		 * <b>14</b> - CONFIRMACAO RECEBIMENTO INSTRUCAO ALTERACAO VENCIMENTO.
		 */
		CODIGO_14("14", Boolean.TRUE, "ALTERACAO DE VENCIMENTO DO TITULO."),
		/**
		 * <b>15</b> - LIQUIDACAO EM CARTORIO.
		 */
		CODIGO_15("15", Boolean.TRUE, "LIQUIDACAO EM CARTORIO."),
		/**
		 * <b>16</b> - CONFIRMACAO ALTERACAO JUROS DE MORA.
		 */
		CODIGO_16("16", Boolean.TRUE, "CONFIRMACAO DE ALTERACAO DE JUROS DE MORA."),
		/**
		 * <b>19</b> - CONFIRMAÇÃO DE RECEBIMENTO DE INSTRUÇÕES DE PROTESTO.
		 */
		CODIGO_19("19", Boolean.TRUE, "CONFIRMACAO DE RECEBIMENTO DE INSTRUCOES PARA PROTESTO."),
		CODIGO_20("20", Boolean.TRUE, "DEBITO EM CONTA."),
		/**
		 * <b>21</b> - CONFIRMACAO RECEBIMENTO INSTRUCAO ALTERACAO DE SACADO.
		 */
		CODIGO_21("21", Boolean.TRUE, "ALTERACAO DO NOME DO SACADO."),
		/**
		 * <b>22</b> - CONFIRMACAO RECEBIMENTO INSTRUCAO ALTERACAO DADOS.
		 */
		CODIGO_22("22", Boolean.TRUE, "ALTERACAO DO ENDERECO DO SACADO."),
		/**
		 * <b>23</b> - CONFIRMACAO DE ENCAMINHAMENTO A CARTORIO.
		 */
		CODIGO_23("23", Boolean.TRUE, "INDICACAO DE ENCAMINHAMENTO A CARTORIO."),
		/**
		 * <b>24</b> - SUSTACAO DE PROTESTO.
		 */
		CODIGO_24("24", Boolean.TRUE, "SUSTAR PROTESTO."),
		/**
		 * <b>25</b> - DISPENSA DE JUROS DE MORA.
		 */
		CODIGO_25("25", Boolean.TRUE, "DISPENSAR JUROS DE MORA."),
		/**
		 * <b>26</b> - INSTRUCAO ALTERACAO NUMERO TITULO DADO PELO CEDENTE.
		 */
		CODIGO_26("26", Boolean.TRUE, "ALTERACAO DO NUMERO DO TITULO DADO PELO CEDENTE (SEU NUMERO)."),
		CODIGO_28("28", Boolean.TRUE, "MANUTENCAO DE TITULO VENCIDO."),
		/**
		 * <b>31</b> - Conceder desconto
		 */
		CODIGO_31("31", Boolean.TRUE, "CONCEDER DESCONTO."),
		/**
		 * <b>32</b> - Não conceder desconto
		 */
		CODIGO_32("32", Boolean.TRUE, "NAO CONCEDER DESCONTO."),
		/**
		 * <b>33</b> - Retificar desconto
		 */
		CODIGO_33("33", Boolean.TRUE, "RETIFICAR DESCONTO."),
		/**
		 * <b>34</b> - Alterar data de desconto
		 */
		CODIGO_34("34", Boolean.TRUE, "ALTERAR DATA PARA DESCONTO."),
		/**
		 * <b>35</b> - Cobrar multa
		 */
		CODIGO_35("35", Boolean.TRUE, "COBRAR MULTA."),
		/**
		 * <b>36</b> - Dispensar multa
		 */
		CODIGO_36("36", Boolean.TRUE, "DISPENSAR MULTA."),
		/**
		 * <b>37</b> - Dispensar índice
		 */
		CODIGO_37("37", Boolean.TRUE, "DISPENSAR INDEXADOR."),
		/**
		 * <b>38</b> - Dispensar prazo limite para recebimento
		 */
		CODIGO_38("38", Boolean.TRUE, "DISPENSAR PRAZO LIMITE PARA RECEBIMENTO."),
		/**
		 * <b>39</b> - Alterar prazo limite para recebimento
		 */
		CODIGO_39("39", Boolean.TRUE, "ALTERAR PRAZO LIMITE PARA RECEBIMENTO."),
		/**
		 * <b>41</b> - Alteração do nr. Controle do participante
		 */
		CODIGO_41("41", Boolean.TRUE, "ALTERACAO DO NUMERO DO CONTROLE DO PARTICIPANTE (25 POSICOES)."),
		/**
		 * <b>42</b> - Alteração do nr. De Documento do Sacado
		 */
		CODIGO_42("42", Boolean.TRUE, "ALTERACAO DO NUMERO DO DOCUMENTO DO SACADO (CNPJ/CPF)."),
		CODIGO_44("44", Boolean.TRUE, "TITULO PAGO COM CHEQUE DEVOLVIDO."),
		/**
		 * <b>46</b> - Pago com cheque - aguardando liquidação
		 */
		CODIGO_46("46", Boolean.TRUE, "TITULO PAGO COM CHEQUE, AGUARDANDO COMPENSACAO."),
		/**
		 * <b>72</b> - Alteração de tipo de cobrança (específico para títulos das carteiras 11 e 17)
		 */
		CODIGO_72("72", Boolean.TRUE, "ALTERACAO DE TIPO DE COBRANCA (ESPECIFICO PARA TITULOS DAS CARTEIRAS 11 E 17)."),
		/**
		 * <b>96</b> - Despesas de protestos
		 */
		CODIGO_96("96", Boolean.TRUE, "DESPESAS DE PROTESTO."),
		/**
		 * <b>97</b> - Despesas de sustação de protestos
		 */
		CODIGO_97("97", Boolean.TRUE, "DESPESAS DE SUSTACAO DE PROTESTO."),
		/**
		 * <b>98</b> - Debito de custas antecipadas
		 */
		CODIGO_98("98", Boolean.TRUE, "DEBITO DE CUSTAS ANTECIPADAS.");

		private final String codigo;
		private final String descricao;
		private final Boolean baixaConfirmada;


		private CodigoRetornoBB(final String codigo, final Boolean baixaConfirmada, final String descricao) {
			this.codigo = codigo;
			this.baixaConfirmada = baixaConfirmada;
			this.descricao = descricao;
		}

		@Override
		public String toString() {
			return this.descricao;
		}

		/**
		 * Unknown codes give false instead of throwing, so a line with an unlisted code is treated
		 * as not confirmed.
		 */
		public static boolean isBaixaConfirmada(String codigo) {
			final CodigoRetornoBB codigoRetorno = getCodigoRetorno(codigo);
			if (codigoRetorno != null) {
				return codigoRetorno.baixaConfirmada;
			}
			return false;
		}

		public static CodigoRetornoBB getCodigoRetorno(String codigo) {
			// Pads to two digits after trimming, so " 2" and "2" both match "02". A null codigo
			// throws here, and input longer than two characters is kept whole and never matches.
			// The scan is linear over values(), which is fine for about forty constants.
			codigo = StringUtils.leftPad(codigo.trim(), 2, '0');
			for (final CodigoRetornoBB codigoRetorno : values()) {
				if (codigoRetorno.codigo.equals(codigo)) {
					return codigoRetorno;
				}
			}
			return null;
		}
	}

	@Override
	public String getNumeroDoDocumento(String linha) {
		// Columns 58 to 72 (0-based, end exclusive), trimmed. This slice overlaps getNossoNumero,
		// which starts at 63, so both read the same characters 63 to 72.
		return linha.substring(58, 73).trim();
	}

	@Override
	public String getNossoNumero(String linha) {
		// Columns 63 to 79, 17 characters, returned untrimmed, so any padding stays part of the
		// value.
		return linha.substring(63, 80);
	}

	@Override
	public String getCodigosMotivosOcorrencias(String linha) {
		// Only one two-digit motive is read from columns 86 to 87, which is why splitPeloCodigo
		// returns a single-element array.
		return linha.substring(86, 88);
	}

	@Override
	public Double getValorDespesaCobranca(String linha) {
		// Integer part from columns 181 to 185 and decimal part from 186 to 187; montaValor joins
		// them. For example "00012" and "50" stand for 12.50 if montaValor reads them as integer
		// and cents.
		return montaValor(linha.substring(181, 186), linha.substring(186, 188));
	}
	
	@Override
	public String getDsMotivosOcorrencias(String linha) {
		return montaDescricaoMotivoRetorno(linha);
	}
	
	@Override
	public Boolean isBaixaConfirmada(String linha) {
		// The return code comes from the inherited getCodigoMovimentoRetorno. Its position in the
		// line is set in the base class, not here.
		return CodigoRetornoBB.isBaixaConfirmada(this.getCodigoMovimentoRetorno(linha));
	}

	@Override
	protected String buscaDescricaoPeloCodigoRetorno(String codigoMotivo, String codigoRetorno) {
		if (validaComando05_06_07_08_15_46(codigoRetorno)) {
			return MotivosRetornoCodigo05_06_07_08_15_46.getDescricaoMotivo(codigoMotivo);
		} else if ("02".equals(codigoRetorno)) {
			return MotivosRetornoCodigo02.getDescricaoMotivo(codigoMotivo);
		} else if (validaComandos09_10_20(codigoRetorno)) {
			return MotivosRetornoCodigo09_10_20.getDescricaoMotivo(codigoMotivo);
		} else if ("03".equals(codigoRetorno)) {
			return MotivosRetornoCodigo03.getDescricaoMotivo(codigoMotivo);
		}
		// No motive table exists for this return code, so the caller receives no description.
		return null;
	}

	private boolean validaComandos09_10_20(String codigoRetorno) {
		return "09".equals(codigoRetorno) || "10".equals(codigoRetorno) || "20".equals(codigoRetorno);
	}

	private boolean validaComando05_06_07_08_15_46(String codigoRetorno) {
		return "05".equals(codigoRetorno) || "06".equals(codigoRetorno) || "07".equals(codigoRetorno)
				|| "08".equals(codigoRetorno) || "15".equals(codigoRetorno) || "46".equals(codigoRetorno);
	}

	@Override
	protected String[] splitPeloCodigo(String linha) {
		// Wraps the single motive field so the base class can iterate it the same way it would
		// iterate several motives.
		return new String[] { this.getCodigosMotivosOcorrencias(linha) };
	}

	@Override
	public Boolean isMovimentoDespesa(String linha) {
		// No detail line is classified as an expense movement, even for codes 96 to 98, which
		// describe protest expenses.
		return false;
	}

	@Override
	public String getDsCodigoRetorno(String linha) {
		// Null when the code is unknown, so callers must handle a missing description.
		CodigoRetornoBB codigoRetorno = CodigoRetornoBB.getCodigoRetorno(getCodigoMovimentoRetorno(linha));
		if (codigoRetorno != null) {
			return codigoRetorno.toString();
		} else {
			return null;
		}
	}

	/**
	 * Classe responsavel por mapear os motivos de ocorrência retornadas para o
	 * comando 05, 06, 07, 08, 15 e 46.
	 */
	private static class MotivosRetornoCodigo05_06_07_08_15_46 {
		/**
		 * Lazily filled on first lookup. The isEmpty check and the put calls are not synchronized,
		 * so concurrent first calls may both populate the map. The keys written are the same, but
		 * the HashMap is not thread-safe while it is being written.
		 */
		private static Map<String, String> ocorrencias = new HashMap<String, String>();

		/***
		 * Popula o Map com as ocorrencias.
		 */
		public static void populaMap() {
			ocorrencias.put("01", "LIQUIDACAO NORMAL.");
			ocorrencias.put("02", "LIQUIDACAO PARCIAL.");
			ocorrencias.put("03", "LIQUIDACAO POR SALDO.");
			ocorrencias.put("04", "LIQUIDACAO COM CHEQUE A COMPENSAR.");
			ocorrencias.put("05", "LIQUIDACAO DE TITULO SEM REGISTRO (CARTEIRA 7 TIPO 4).");
			ocorrencias.put("07", "LIQUIDACAO NA APRESENTACAO.");
			ocorrencias.put("09", "LIQUIDACAO EM CARTORIO.");
		}

		/***
		 * Método responsável por popular o Map e buscar a descrição do motivo
		 * da ocorrência de acordo com o código do motivo.
		 */
		public static String getDescricaoMotivo(final String codigo) {
			// Fills the map the first time it is used. A later lookup of an unknown code still
			// returns null, because the map is no longer empty.
			if (ocorrencias.isEmpty()) {
				populaMap();
			}
			return ocorrencias.get(codigo);
		}

	}

	/**
	 * Classe responsavel por mapear os motivos de ocorrência retornadas para o
	 * comando 02.
	 */
	private static class MotivosRetornoCodigo02 {
		/**
		 * Same lazy, unsynchronized filling as the other motive tables.
		 */
		private static Map<String, String> ocorrencias = new HashMap<String, String>();

		/***
		 * Popula o Map com as ocorrencias.
		 */
		public static void populaMap() {
			ocorrencias.put("00", "POR MEIO MAGNETICO.");
			ocorrencias.put("11", "POR VIA CONVENCIONAL.");
			ocorrencias.put("16", "POR ALTERACAO DO CODIGO DO CEDENTE.");
			ocorrencias.put("17", "POR ALTERACAO DA VARIACAO.");
			ocorrencias.put("18", "POR ALTERACAO DA CARTEIRA.");
		}

		/***
		 * Método responsável por popular o Map e buscar a descrição do motivo
		 * da ocorrência de acordo com o código do motivo.
		 */
		public static String getDescricaoMotivo(final String codigo) {
			if (ocorrencias.isEmpty()) {
				populaMap();
			}
			return ocorrencias.get(codigo);
		}

	}

	/**
	 * Classe responsavel por mapear os motivos de ocorrência retornadas para o
	 * comando 09, 10 e 20.
	 */
	private static class MotivosRetornoCodigo09_10_20 {
		/**
		 * Same lazy, unsynchronized filling as the other motive tables.
		 */
		private static Map<String, String> ocorrencias = new HashMap<String, String>();

		/***
		 * Popula o Map com as ocorrencias.
		 */
		public static void populaMap() {
			ocorrencias.put("00", "SOLICITADA PELO CLIENTE.");
			ocorrencias.put("15", "PROTESTADO.");
			ocorrencias.put("18", "POR ALTERACAO DA CARTEIRA.");
			ocorrencias.put("19", "DEBITO AUTOMATICO.");
			ocorrencias.put("31", "LIQUIDADO ANTERIORMENTE.");
			ocorrencias.put("32", "HABILITADO EM PROCESSO.");
			ocorrencias.put("33", "INCOBRAVEL POR NOSSO INTERMEDIO.");
			ocorrencias.put("34", "TRANSFERIDO PARA CREDITOS EM LIQUIDACAO.");
			// Both 46 and 47 deliberately share the same text.
			ocorrencias.put("46", "POR ALTERACAO DA VARIACAO.");
			ocorrencias.put("47", "POR ALTERACAO DA VARIACAO.");
			ocorrencias.put("51", "ACERTO.");
			ocorrencias.put("90", "BAIXA AUTOMATICA.");
		}

		/***
		 * Método responsável por popular o Map e buscar a descrição do motivo
		 * da ocorrência de acordo com o código do motivo.
		 */
		public static String getDescricaoMotivo(final String codigo) {
			if (ocorrencias.isEmpty()) {
				populaMap();
			}
			return ocorrencias.get(codigo);
		}

	}

	/**
	 * Classe responsavel por mapear os motivos de ocorrência retornadas para o
	 * comando 03.
	 */
	private static class MotivosRetornoCodigo03 {
		/**
		 * Same lazy, unsynchronized filling as the other motive tables. This table holds the
		 * refusal reasons for return code 03.
		 */
		private static Map<String, String> ocorrencias = new HashMap<String, String>();

		/***
		 * Popula o Map com as ocorrencias.
		 */
		public static void populaMap() {
			ocorrencias.put("01", "IDENTIFICACAO INVALIDA.");
			ocorrencias.put("02", "VARIACAO DA CARTEIRA INVALIDA.");
			ocorrencias.put("03", "VALOR DOS JUROS POR UM DIA INVALIDO.");
			ocorrencias.put("04", "VALOR DO DESCONTO INVALIDO.");
			ocorrencias.put("05", "ESPECIE DE TITULO INVALIDA PARA CARTEIRA/VARIACAO.");
			ocorrencias.put("06", "ESPECIE DE VALOR INVARIAVEL INVALIDO.");
			ocorrencias.put("07", "PREFIXO DA AGENCIA USUARIA INVALIDO.");
			ocorrencias.put("08", "VALOR DO TITULO/APOLICE INVALIDO.");
			ocorrencias.put("09", "DATA DE VENCIMENTO INVALIDA.");
			ocorrencias.put("10", "FORA DO PRAZO/SO ADMISSIVEL NA CARTEIRA.");
			ocorrencias.put("11", "INEXISTENCIA DE MARGEM PARA DESCONTO.");
			ocorrencias.put("12", "O BANCO NAO TEM AGENCIA NA PRACA DO SACADO.");
			ocorrencias.put("13", "RAZOES CADASTRAIS.");
			ocorrencias.put("14", "SACADO INTERLIGADO COM O SACADOR (SO ADMISSIVEL EM COBRANCA SIMPLES- CART. 11E 17).");
			ocorrencias.put("15",
					"TITULO SACADO CONTRA ORGAO DO PODER PUBLICO (SO ADMISSIVEL NA CARTEIRA 11 E SEMORDEM DE PROTESTO).");
			ocorrencias.put("16", "TITULO PREENCHIDO DE FORMA IRREGULAR.");
			ocorrencias.put("17", "TITULO RASURADO.");
			ocorrencias.put("18", "ENDERECO DO SACADO NAO LOCALIZADO OU INCOMPLETO.");
			ocorrencias.put("19", "CODIGO DO CEDENTE INVALIDO.");
			ocorrencias.put("20", "NOME/ENDERECO DO CLIENTE NAO INFORMADO (ECT).");
			ocorrencias.put("21", "CARTEIRA INVALIDA.");
			ocorrencias.put("22", "QUANTIDADE DE VALOR VARIAVEL INVALIDA.");
			ocorrencias.put("23", "FAIXA NOSSO-NUMERO EXCEDIDA.");
			ocorrencias.put("24", "VALOR DO ABATIMENTO INVALIDO.");
			ocorrencias.put("25", "NOVO NUMERO DO TITULO DADO PELO CEDENTE INVALIDO (SEU NUMERO).");
			ocorrencias.put("26", "VALOR DO IOF DE SEGURO INVALIDO.");
			ocorrencias.put("27", "NOME DO SACADO/CEDENTE INVALIDO.");
			ocorrencias.put("28", "DATA DO NOVO VENCIMENTO INVALIDA.");
			ocorrencias.put("29", "ENDERECO NAO INFORMADO.");
			ocorrencias.put("30", "REGISTRO DE TITULO JA LIQUIDADO (CARTEIRA 17-TIPO 4).");
			ocorrencias.put("31", "NUMERO DO BORDERO INVALIDO.");
			ocorrencias.put("32", "NOME DA PESSOA AUTORIZADA INVALIDO.");
			ocorrencias.put("33", "NOSSO NUMERO JA EXISTENTE.");
			ocorrencias.put("34", "NUMERO DA PRESTACAO DO CONTRATO INVALIDO.");
			ocorrencias.put("35", "PERCENTUAL DE DESCONTO INVALIDO.");
			ocorrencias.put("36", "DIAS PARA FICHAMENTO DE PROTESTO INVALIDO.");
			ocorrencias.put("37", "DATA DE EMISSAO DO TITULO INVALIDA.");
			ocorrencias.put("38", "DATA DO VENCIMENTO ANTERIOR A DATA DA EMISSAO DO TITULO.");
			ocorrencias.put("39", "COMANDO DE ALTERACAO INDEVIDO PARA A CARTEIRA.");
			ocorrencias.put("40", "TIPO DE MOEDA INVALIDO.");
			ocorrencias.put("41", "ABATIMENTO NAO PERMITIDO.");
			ocorrencias.put("42", "CEP/UF INVALIDO/NAO COMPATIVEIS (ECT).");
			ocorrencias.put("43", "CODIGO DE UNIDADE VARIAVEL INCOMPATIVEL COM A DATA DE EMISSAO DO TITULO.");
			ocorrencias.put("44", "DADOS PARA DEBITO AO SACADO INVALIDOS.");
			ocorrencias.put("45", "CARTEIRA/VARIACAO ENCERRADA.");
			ocorrencias.put("46", "CONVENIO ENCERRADO.");
			ocorrencias.put("47", "TITULO TEM VALOR DIVERSO DO INFORMADO.");
			ocorrencias.put("48", "MOTIVO DE BAIXA INVALIDO PARA A CARTEIRA.");
			ocorrencias.put("49", "ABATIMENTO A CANCELAR NAO CONSTA DO TITULO.");
			ocorrencias.put("50", "COMANDO INCOMPATIVEL COM A CARTEIRA.");
			ocorrencias.put("51", "CODIGO DO CONVENENTE INVALIDO.");
			ocorrencias.put("52", "ABATIMENTO IGUAL OU MAIOR QUE O VALOR DO TITULO.");
			ocorrencias.put("53", "TITULO JA SE ENCONTRA NA SITUACAO PRETENDIDA.");
			ocorrencias.put("54", "TITULO FORA DO PRAZO ADMITIDO PARA A CONTA 1.");
			ocorrencias.put("55", "NOVO VENCIMENTO FORA DOS LIMITES DA CARTEIRA.");
			ocorrencias.put("56", "TITULO NAO PERTENCE AO CONVENENTE.");
			ocorrencias.put("57", "VARIACAO INCOMPATIVEL COM A CARTEIRA.");
			ocorrencias.put("58", "IMPOSSIVEL A VARIACAO UNICA PARA A CARTEIRA INDICADA.");
			ocorrencias.put("59", "TITULO VENCIDO EM TRANSFERENCIA PARA A CARTEIRA 51.");
			ocorrencias.put("60", "TITULO COM PRAZO SUPERIOR A 179 DIAS EM VARIACAO UNICA PARA CARTEIRA 51.");
			ocorrencias.put("61", "TITULO JA FOI FICHADO PARA PROTESTO.");
			ocorrencias.put("62", "ALTERACAO DA SITUACAO DE DEBITO INVALIDA PARA O CODIGO DE RESPONSABILIDADE.");
			ocorrencias.put("63", "DV DO NOSSO NUMERO INVALIDO.");
			ocorrencias.put("64", "TITULO NAO PASSIVEL DE DEBITO/BAIXA - SITUACAO ANORMAL.");
			ocorrencias.put("65", "TITULO COM ORDEM DE NAO PROTESTAR - NAO PODE SER ENCAMINHADO A CARTORIO.");
			ocorrencias.put("66", "NUMERO DO DOCUMENTO DO SACADO (CNPJ/CPF) INVALIDO.");
			ocorrencias.put("67", "TITULO/CARNE REJEITADO.");
			ocorrencias.put("68", "CODIGO/DATA/PERCENTUAL DE MULTA INVALIDO.");
			ocorrencias.put("69", "VALOR/PERCENTUAL DE JUROS INVALIDO.");
			ocorrencias.put("70", "TITULO JA SE ENCONTRA ISENTO DE JUROS.");
			ocorrencias.put("71", "CODIGO DE JUROS INVALIDO.");
			ocorrencias.put("72", "PREFIXO DA AG. COBRADORA INVALIDO.");
			ocorrencias.put("73", "NUMERO DO CONTROLE DO PARTICIPANTE INVALIDO.");
			ocorrencias.put("74", "CLIENTE NAO CADASTRADO NO CIOPE (DESCONTO/VENDOR).");
			ocorrencias.put("75", "QTDE. DE DIAS DO PRAZO LIMITE P/ RECEBIMENTO DE TITULO VENCIDO INVALIDO.");
			ocorrencias.put("76", "TITULO EXCLUIDO AUTOMATICAMENTE POR DECURSO DE PRAZO CIOPE(DESCONTO/VENDOR).");
			ocorrencias.put("77", "TITULO VENCIDO TRANSFERIDO PARA A CONTA 1 - CARTEIRA VINCULADA.");
			// Key 84 is written twice. The later put below replaces this text, so lookups of "84"
			// return the shorter description.
			ocorrencias.put("84", "TITULO NAO LOCALIZADO NA EXISTENCIA/BAIXADO POR PROTESTO.");
			ocorrencias.put("80", "NOSSO NUMERO INVALIDO.");
			ocorrencias.put("81", "DATA PARA CONCESSAO DO DESCONTO INVALIDA..");
			ocorrencias.put("82", "CEP DO SACADO INVALIDO.");
			ocorrencias.put("83", "CARTEIRA/VARIACAO NAO LOCALIZADA NO CEDENTE.");
			// This put runs after the one above, and HashMap keeps the last value, so this is the
			// text returned for "84".
			ocorrencias.put("84", "TITULO NAO LOCALIZADO NA EXISTENCIA.");
			ocorrencias.put("99", "OUTROS MOTIVOS.");
		}

		/***
		 * Método responsável por popular o Map e buscar a descrição do motivo
		 * da ocorrência de acordo com o código do motivo.
		 */
		public static String getDescricaoMotivo(final String codigo) {
			if (ocorrencias.isEmpty()) {
				populaMap();
			}
			return ocorrencias.get(codigo);
		}
	}
	
}
