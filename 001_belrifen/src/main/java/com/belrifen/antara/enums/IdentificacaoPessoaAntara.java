/*
 * Person identification kinds with codes "S", "F", "J" and "E". toString resolves the stored key
 * for the JVM default locale through a private overload.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum IdentificacaoPessoaAntara implements EnumDomain {

	SEM_VALIDACAO("S", "SEM_VALIDACAO"),

	FISICA("F", "FISICA"),

	JURIDICA("J", "JURIDICA"),

	ESTRANGEIRA("E", "ESTRANGEIRA");

	private IdentificacaoPessoaAntara(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	private String value;

	private String meaning;

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return toString(Locale.getDefault());
	}

	private String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}

	/**
	 * Exact code match in declaration order; getIdentificacaoPessoa("E") gives ESTRANGEIRA, while
	 * null or lowercase codes give null.
	 */
	public static IdentificacaoPessoaAntara getIdentificacaoPessoa(String tipoPessoa) {

		for (IdentificacaoPessoaAntara identificacao : IdentificacaoPessoaAntara.values())
			if (identificacao.getValue().equals(tipoPessoa)) {
				return identificacao;
			}
		return null;
	}
}
