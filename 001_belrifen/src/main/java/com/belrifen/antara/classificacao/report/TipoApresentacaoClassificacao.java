/*
 * Enumerates whether classification is shown by name or by class, mapped to codes "0" and "1".
 * toString resolves the message key on each call, with an optional locale overload.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoApresentacaoClassificacao implements EnumDomain {

	NOME_CLASSIFICACAO("0", "NOME_CLASSIFICACAO"), CLASSE("1", "CLASSE");

	private String value;
	private String meaning;

	TipoApresentacaoClassificacao(String value, String meaning) {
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

	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}

}
