/*
 * Production-order closing sources, coded "C" and "E", each tied to a stock-movement origin code
 * by defineOrigemMovimento.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum OrigemEncerramentoOp implements EnumDomain {
	CLASSIFICACAO("C", "CLASSIFICACAO"), ENCERRAMENTO("E", "ENCERRAMENTO");

	private String value;
	private String meaning;

	private OrigemEncerramentoOp(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return DefaultMessages.get(meaning);
	}

	/**
	 * @return the meaning for supplied locale
	 */
	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}

	public String defineOrigemMovimento() {

		// CLASSIFICACAO maps to OrigemMovimentoEstoque code "11" and ENCERRAMENTO to "10". The
		// default branch returns null and is reached only by a constant that has no case.
		switch (this) {
		case CLASSIFICACAO:
			return OrigemMovimentoEstoque.CLASSIFICACAO.getValue();
		case ENCERRAMENTO:
			return OrigemMovimentoEstoque.ENCERRAMENTO_OP.getValue();
		default:
			return null;
		}

	}
}
