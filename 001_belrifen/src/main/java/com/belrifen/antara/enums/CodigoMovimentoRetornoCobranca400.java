/*
 * Return movement codes read from collection files, each two-digit code paired with a fixed label
 * that toString returns untranslated. value is the parsing entry point. It maps a code to its
 * constant and raises CobrancaEscrituralException for any code not listed, so callers get either a
 * constant or an exception, never null.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.financeiro.receber.exceptions.CobrancaEscrituralException;
import com.belrifen.domain.EnumDomain;

public enum CodigoMovimentoRetornoCobranca400 implements EnumDomain {
	ENTRADA_CONFIRMADA("02", "Entrada Confirmada"),
	ENTRADA_REJEITADA("03", "Entrada Rejeitada"),
	ALTERACAO_DE_DADOS_NOVA_ENTRADA("04", "Alteracao de Dados - Nova Entrada"),
	CAMPO_LIVRE_ALTERADO("05", "Campo Livre Alterado"),
	LIQUIDACAO_NORMAL("06", "Liquidacao Normal"),
	LIQUIDACAO_CARTORIO("08", "Liquidacao em Cartorio"),
	BAIXA_AUTOMATICA("09", "Baixa Automatica"),
	BAIXA_POR_TER_SIDO_LIQUIDADO("10", "Baixa por ter sido liquidado"),
	CONFIRMA_ABATIMENTO("12", "Confirma Abatimento"),
	ABATIMENTO_CANCELADO("13", "Abatimento Cancelado"),
	VENCIMENTO_ALTERADO("14", "Vencimento Alterado"),
	BAIXA_REJEITADA("15", "Baixa Rejeitada"),
	INSTRUCAO_REJEITADA("16", "Instrucao rejeitada"),
	CONFIRMA_RECEBIMENTO_OP("19", "Confirma Recebimnto de Ordem de Protesto"),
	CONFIRMA_RECEBIMENTO_OS("20", "Confirma Recebimento de ordem de Sustacao"),
	SEU_NUMERO_ALTERADO("22", "Seu Numero Alterado"),
	TITULO_ENVIADO_CARTORIO("23", "Titulo enviado para cartorio"),
	CONFIRMA_RECEBIMENTO_ORDEM_NAO_PROTESTAR("24", "Retirada de Cartorio e Manutencao em Carteira"),
	DEBITO_TARIFAS_CUSTAS("28", "Debito de Tarifas/Custas"),
	TARIFA_ENTRADA("40", "Tarifa de Entrada (debitada na liquidacao)");

	private String meaning;
	private String value;

	CodigoMovimentoRetornoCobranca400(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * Matching ignores case; for example "06" yields LIQUIDACAO_NORMAL, while "07" throws with a
	 * message ending in 07. A null argument fails with NullPointerException at the first
	 * comparison, because equalsIgnoreCase is called on the argument.
	 */
	public static CodigoMovimentoRetornoCobranca400 value(String value) {
		CodigoMovimentoRetornoCobranca400[] motivos = values();
		for (CodigoMovimentoRetornoCobranca400 motivo : motivos) {
			if (value.equalsIgnoreCase(motivo.getValue())) {
				return motivo;
			}
		}
		throw new CobrancaEscrituralException("Motivo Retorno Remessa invalido: " + value);
	}

	@Override
	public String getValue() {

		return value;
	}

	public String toString() {
		return meaning;
	}
}
