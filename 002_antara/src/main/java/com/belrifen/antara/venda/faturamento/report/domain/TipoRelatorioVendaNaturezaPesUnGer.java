package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Quantity shown by the sales by operation nature report: weight, principal unit or managerial unit.
 */
public enum TipoRelatorioVendaNaturezaPesUnGer implements EnumDomain {

	PESO("P", "PESO"),
	UNIDADE("U", "UNIDADE"),
	GERENCIAL("G", "GERENCIAL");

	private final String value;
	private final String meaning;

	TipoRelatorioVendaNaturezaPesUnGer(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// The label shown is the DefaultMessages text under meaning. Stored data uses the
		// one-letter code.
		return DefaultMessages.get(meaning);
	}

	/**
	 * The constant of a stored code; null for null or unknown codes.
	 */
	public static TipoRelatorioVendaNaturezaPesUnGer value(String value) {
		// Codes must stay distinct, since the first match in declaration order wins. A null code
		// gives null.
		for (TipoRelatorioVendaNaturezaPesUnGer e : values()) {
			if (e.value.equals(value)) {
				return e;
			}
		}
		return null;
	}
}
