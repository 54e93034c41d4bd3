/*
 * Attachment formats with codes "P" and "J"; toString returns the literal format name rather than
 * a message lookup, and value maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum FormatoAnexoEmailEscalaAbate implements EnumDomain {

	PDF("P", "PDF"), JPG("J", "JPG");

	private FormatoAnexoEmailEscalaAbate(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	private String value;

	private String meaning;

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return meaning;
	}

	/**
	 * Unknown or null codes return null; value("J") returns JPG.
	 */
	public static FormatoAnexoEmailEscalaAbate value(String value) {
		for (FormatoAnexoEmailEscalaAbate tipoRelatorio : values()) {
			if (tipoRelatorio.getValue().equals(value)) {
				return tipoRelatorio;
			}
		}
		return null;
	}

}
