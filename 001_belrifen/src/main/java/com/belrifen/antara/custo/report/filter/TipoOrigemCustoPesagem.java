package com.belrifen.antara.custo.report.filter;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Where the weighing cost comparison takes its prices: the stock movements' values or the product
 * price table.
 */
public enum TipoOrigemCustoPesagem implements EnumDomain {

	/**
	 * The one-letter codes are what getValue returns and value(String) looks up; changing one
	 * makes codes already stored resolve to null.
	 */
	MOVIMENTO_ESTOQUE("M", "MOVIMENTO_ESTOQUE"),
	PRODUTO_VALOR_MOEDA("P", "PRODUTO_VALOR_MOEDA");

	private final String value;
	private final String meaning;

	private TipoOrigemCustoPesagem(String value, String meaning) {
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
	public static TipoOrigemCustoPesagem value(String value) {
		for (TipoOrigemCustoPesagem constant : values()) {
			// constant.value is never null, so a null or unknown code matches nothing and the
			// method returns null.
			if (constant.value.equals(value)) {
				return constant;
			}
		}
		return null;
	}
}
