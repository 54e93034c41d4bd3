/*
 * Defines two report variants, "R" and "N", whose labels are looked up from their message keys on
 * each toString call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioRazaoCliente implements EnumDomain {

	RESUMIDO("R","RESUMIDO"), NORMAL("N","NORMAL");

	private TipoRelatorioRazaoCliente(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	private String value;
	private String meaning;

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
	
	/**
	 * Only "R" maps to RESUMIDO. Every other input, including "N", null and unknown codes, yields
	 * NORMAL.
	 */
	public static TipoRelatorioRazaoCliente value(String value) {
		if ("R".equals(value)) {
			return TipoRelatorioRazaoCliente.RESUMIDO;
			
		} else {
			return TipoRelatorioRazaoCliente.NORMAL;
		}
	}
}
