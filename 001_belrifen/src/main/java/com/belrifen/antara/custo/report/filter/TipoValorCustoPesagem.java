package com.belrifen.antara.custo.report.filter;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Which price values a weighing cost report: average cost, replacement value or last purchase.
 */
public enum TipoValorCustoPesagem implements EnumDomain {

	/**
	 * The one-letter codes are what getValue returns and value(String) looks up; changing one
	 * makes codes already stored resolve to null.
	 */
	CUSTO_MEDIO("M", "CUSTO_MEDIO"),
	VALOR_REPOSICAO("R", "VALOR_REPOSICAO"),
	ULTIMA_COMPRA("U", "ULTIMA_COMPRA");

	private final String value;
	private final String meaning;

	private TipoValorCustoPesagem(String value, String meaning) {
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

	/** The constant stored under the code, or null. */
	public static TipoValorCustoPesagem value(String value) {
		for (TipoValorCustoPesagem constant : values()) {
			// constant.value is never null, so a null or unknown code matches nothing and the
			// method returns null.
			if (constant.value.equals(value)) {
				return constant;
			}
		}
		return null;
	}
}
