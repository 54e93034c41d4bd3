/*
 * Customer note kinds identified only by a code ("1", "C" or "R"). There is no label, so toString
 * returns the constant name.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum TipoNotaCliente implements EnumDomain {

	NOTA_CLIENTE("1"), NOTA_COMPLEMENTAR("C"), REMITO("R");

	private String value;

	private TipoNotaCliente(String _value) {
		this.value = _value;
	}

	@Override
	public String getValue() {
		return this.value;
	}
}
