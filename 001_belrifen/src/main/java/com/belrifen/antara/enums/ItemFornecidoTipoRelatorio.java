/*
 * Lists three report options, each with a one-letter code ("A", "S", "F") and a message key.
 * Labels come from DefaultMessages at call time, and the freight option's label is joined from two
 * message texts.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum ItemFornecidoTipoRelatorio implements EnumDomain {
	ANALITICO("A", "ANALITICO"),
	SINTETICO("S", "SINTETICO"),
	VALOR_FRETE_ITENS_FORNECIDOS("F", "VALOR_FRETE_RATEIO");

	private String value;
	private String meaning;

	private ItemFornecidoTipoRelatorio (String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public static Domain opcaoEnum () {
		return new Domain(
				new ItemFornecidoTipoRelatorio[] {ANALITICO, SINTETICO, VALOR_FRETE_ITENS_FORNECIDOS},
				new String[] { DefaultMessages.get("ANALITICO"),  DefaultMessages.get("SINTETICO"),  DefaultMessages.get("VALOR_FRETE") + "/" + DefaultMessages.get("ITENS_FORNECIDOS")}
		);
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// VALOR_FRETE_ITENS_FORNECIDOS is labelled by joining the VALOR_FRETE and ITENS_FORNECIDOS
		// texts with "/", the same text opcaoEnum builds. Any other constant is looked up by its
		// meaning key.
		switch (this) {
			case VALOR_FRETE_ITENS_FORNECIDOS:
				return DefaultMessages.get("VALOR_FRETE") + "/" + DefaultMessages.get("ITENS_FORNECIDOS");
			default:
				return DefaultMessages.get(this.meaning);
		}
	}

	/**
	 * Makes the same choice as toString(), but both lookups take the given locale.
	 */
	public String toString(final Locale locale) {
		switch (this) {
			case VALOR_FRETE_ITENS_FORNECIDOS:
				return DefaultMessages.get("VALOR_FRETE", locale) + "/" + DefaultMessages.get("ITENS_FORNECIDOS", locale);
			default:
				return DefaultMessages.get(this.meaning, locale);
		}
	}

}
