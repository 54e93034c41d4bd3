package com.belrifen.antara.custo.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Kind of cost the fiscal integrated costing keeps apart for each batch.
 */
public enum TipoCustoIntegradoFiscal implements EnumDomain {

	/**
	 * The one-letter codes are what getValue returns and value(String) looks up; changing one
	 * makes codes already stored resolve to null.
	 */
	MATERIA_PRIMA("M", "MATERIA_PRIMA"),
	QUIMICO("Q", "QUIMICO"),
	OPERACIONAL("O", "OPERACIONAL"),
	BENEFICIAMENTO("B", "BENEFICIAMENTO"),
	MATERIAL_EMBALAGEM("E", "EMBALAGEM");

	private final String value;
	private final String meaning;

	private TipoCustoIntegradoFiscal(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Shows the translated text of meaning, never the one-letter code.
		return DefaultMessages.get(meaning);
	}

	/** The constant stored under the code, or null. */
	public static TipoCustoIntegradoFiscal value(String value) {
		for (TipoCustoIntegradoFiscal constant : values()) {
			// constant.value is never null, so a null or unknown code matches nothing and the
			// method returns null.
			if (constant.value.equals(value)) {
				return constant;
			}
		}
		return null;
	}
}
