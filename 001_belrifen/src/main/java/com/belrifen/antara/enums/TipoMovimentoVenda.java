/*
 * Sale movement kinds coded "1", "2" and "3", with message keys resolved on each toString call.
 * value(String) scans the constants and returns the one whose code equals the argument, or null
 * when none does.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoMovimentoVenda implements EnumDomain {

	CREDITO("1", "CREDITO"), DEBITO("2", "DEBITO"), A_VISTA("3", "A_VISTA");

	private String value;
	private String meaning;

	private TipoMovimentoVenda(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return DefaultMessages.get(meaning);
	}

	public static TipoMovimentoVenda value(String value) {
		for (TipoMovimentoVenda movimento : TipoMovimentoVenda.values()) {
			if (movimento.getValue().equals(value))
				return movimento;
		}
		return null;
	}

}
