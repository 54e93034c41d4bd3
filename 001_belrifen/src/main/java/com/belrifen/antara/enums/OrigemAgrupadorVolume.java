/*
 * Volume-grouping sources whose codes "30" and "38" are the same strings as the AGRUPADOR_VOLUME
 * and MONTAGEM_CAIXA codes of OrigemMovimentoEstoque.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum OrigemAgrupadorVolume implements EnumDomain {
	AGRUPADOR_VOLUME("30", "AGRUPADOR_VOLUME"), MONTAGEM_CAIXA("38", "MONTAGEM_CAIXA");

	private String value;
	private String meaning;

	private OrigemAgrupadorVolume(String value, String meaning) {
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

	public String getDmOrigemMovimento() {
		// Uses the code as the key into the stock-movement origin domain and returns that option's
		// value cast to String.
		return (String) DomainFactory.origemMovimentoEstoque().getDomainOption(value).getValue();
	}
}
