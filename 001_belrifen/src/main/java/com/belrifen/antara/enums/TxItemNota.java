/*
 * Five constants coded 1 to 5, with keys MODELO_01 to MODELO_05 whose zero padding the codes lack;
 * getValue returns the unpadded digit and toString the DefaultMessages label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TxItemNota implements EnumDomain {

	MODELO_01("1", "MODELO_01"),
	MODELO_02("2", "MODELO_02"),
	MODELO_03("3", "MODELO_03"),
	MODELO_04("4", "MODELO_04"),
	MODELO_05("5", "MODELO_05");

	private String value;
	private String meaning;

	private TxItemNota(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
}
