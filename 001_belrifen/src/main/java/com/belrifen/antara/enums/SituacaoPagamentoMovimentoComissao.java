/*
 * Ties each commission payment status to a one-letter stored code (N, A or S) and a message key.
 * toString() uses the JVM default locale, while toString(Locale) lets the caller choose the
 * label's language.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SituacaoPagamentoMovimentoComissao implements EnumDomain {
	NAO_PAGO("N", "NAO_PAGO"), APROVADO_PAGAMENTO("A", "APROVADO_PAGAMENTO"), PAGO("S", "PAGO");
	
	private String value;
	private String meaning;
	
	private SituacaoPagamentoMovimentoComissao(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return toString(Locale.getDefault());
	}

	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
}
