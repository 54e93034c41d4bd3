/*
 * Chooses whether to list all bank accounts (N) or only those with movement (S).
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoContaMovimentoBancario implements EnumDomain {
	TODAS("N", "TODAS"),
	COM_MOVIMENTO("S", "COM_MOVIMENTO");

	private String meaning;
	private String value;

	TipoContaMovimentoBancario(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
    public String getValue() {
		return value;
	}

	@Override
    public String toString() {
		// Labels come from this switch, not from the meaning field. COM_MOVIMENTO joins the COM
		// and MOVIMENTO messages with a space instead of looking up its own key.
		switch (this) {
			case TODAS:
				return DefaultMessages.get("TODAS");
			case COM_MOVIMENTO:
				return DefaultMessages.get("COM") + " " + DefaultMessages.get("MOVIMENTO");
			default: return null;
		}
	}
}
