/*
 * Codes the six drum operations of a formula step as single letters, and offers a lookup by code
 * plus a code and label Domain for selection lists.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * What a drum does in a formula step. The machine operations keep the code (dmOperacaoMaquina).
 */
public enum OperacaoMaquinaEnum implements EnumDomain {

	ADICIONAR("A", "ADICIONAR"),
	RODAR("R", "RODAR"),
	REPOUSO("P", "REPOUSO"),
	ESGOTAR("E", "ESGOTAR"),
	LAVAR("L", "LAVAR"),
	CONTROLE("C", "CONTROLE");

	private String value;
	private String meaning;

	private OperacaoMaquinaEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}

	/**
	 * Unlike toString(), which uses the default lookup, this resolves the meaning key for the
	 * given locale.
	 */
	public String getMeaning(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}

	/**
	 * Null for an unknown code.
	 */
	public static OperacaoMaquinaEnum value(String value) {
		// Scans the constants in order; the comparison is case-sensitive, and a null code fails
		// every equals, so that also ends in the null return.
		for (OperacaoMaquinaEnum operacao : values()) {
			if (operacao.value.equals(value)) {
				return operacao;
			}
		}
		return null;
	}

	/**
	 * The codes with their translated names.
	 */
	public static Domain operacaoMaquina() {
		OperacaoMaquinaEnum[] operacoes = values();
		String[] codes = new String[operacoes.length];
		String[] meanings = new String[operacoes.length];
		for (int i = 0; i < operacoes.length; i++) {
			codes[i] = operacoes[i].value;
			// Labels come from toString() and are resolved at call time; index i of codes and
			// meanings always describes the same constant, in declaration order.
			meanings[i] = operacoes[i].toString();
		}
		return new Domain(codes, meanings);
	}
}
