package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Layout of the packing list listing: one line per packing list (synthetic) or per item (analytic).
 */
public enum TipoListagemRomaneioReportNaser implements EnumDomain {

	SINTETICO("S", "SINTETICO"),
	ANALITICO("A", "ANALITICO");

	private final String value;
	private final String meaning;

	TipoListagemRomaneioReportNaser(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// This is display text only. Do not parse it back; use value() on the stored code.
		return DefaultMessages.get(meaning);
	}

	/**
	 * The constant of a stored code; null for null or unknown codes.
	 */
	public static TipoListagemRomaneioReportNaser value(String value) {
		for (TipoListagemRomaneioReportNaser e : values()) {
			// A null argument matches nothing and gives null. Codes are case-sensitive, so "s"
			// also gives null.
			if (e.value.equals(value)) {
				return e;
			}
		}
		return null;
	}
}
