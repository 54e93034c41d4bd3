/*
 * Chooses whether a production report filters by production order or by days, coded O and D, with
 * labels resolved by toString().
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum OrdemProducaoSemMovimentacaoOrdemEnum implements EnumDomain {

	ORDEM_PRODUCAO("O", "ORDEM_PRODUCAO"),
	DIAS("D", "DIAS");

	private String value;
	private String meaning;

	private OrdemProducaoSemMovimentacaoOrdemEnum(String value, String meaning) {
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
}
