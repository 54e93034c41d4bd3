/*
 * Pairs four one-letter codes with message keys; toString looks the key up in DefaultMessages on
 * every call rather than storing resolved text, so it reflects whatever that lookup returns at the
 * time.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoHandlerEnum implements EnumDomain {

	GERACAO("G", "GERACAO"),
	CANCELAMENTO("C", "CANCELAMENTO"),
	MANUTENCAO("M", "MANUTENCAO"),
	INVERSAO("I", "INVERSAO");

	private String value;
	private String meaningKey;

	private TipoHandlerEnum(String value, String meaningKey) {

		this.value = value;
		this.meaningKey = meaningKey;
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return DefaultMessages.get(this.meaningKey);
	}

}
