package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Whether the duplicates are printed for the first time or printed again.
 */
public enum OpcaoImpressaoDuplicata implements EnumDomain {

	IMPRESSAO("1", "IMPRESSAO"),
	REIMPRESSAO("2", "REIMPRESSAO");

	private final String value;
	private final String meaning;

	OpcaoImpressaoDuplicata(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// The label shown is the DefaultMessages text under meaning. Stored data uses the code
		// from getValue().
		return DefaultMessages.get(meaning);
	}

	/**
	 * The constant of a stored code; null for null or unknown codes.
	 */
	public static OpcaoImpressaoDuplicata value(String value) {
		// e.value is the receiver, so a null code is compared, never dereferenced, and gives null.
		for (OpcaoImpressaoDuplicata e : values()) {
			if (e.value.equals(value)) {
				return e;
			}
		}
		return null;
	}
}
