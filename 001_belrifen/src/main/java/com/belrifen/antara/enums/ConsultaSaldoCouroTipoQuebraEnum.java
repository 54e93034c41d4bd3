/*
 * Four break orders for a balance query, each held as a three-letter code plus the message key for
 * its label; value converts a stored code back to a constant and returns null when nothing
 * matches.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ConsultaSaldoCouroTipoQuebraEnum implements EnumDomain {

	VOLUME("VOL", "VOLUME"),
	VOLUME_PRODUTO("VOP", "VOLUME_PRODUTO"),
	BATCH_VOLUME_PRODUTO("BVP", "BATCH_VOLUME_PRODUTO"),
	PRODUTO_VOLUME("PVO", "PRODUTO_VOLUME");

	private String value;
	private String meaningKey;

	private ConsultaSaldoCouroTipoQuebraEnum(String value, String meaning) {
		this.value = value;
		this.meaningKey = meaning;
	}
	
	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(this.meaningKey);
	}
	
	/**
	 * Exposes the raw key rather than the looked-up text, for callers that resolve the label
	 * themselves.
	 */
	public String getMeaningKey() {
		return meaningKey;
	}

	public static ConsultaSaldoCouroTipoQuebraEnum value(String value) {
		for (ConsultaSaldoCouroTipoQuebraEnum objEnum : ConsultaSaldoCouroTipoQuebraEnum.values())
			if (objEnum.getValue().equals(value)) {
				return objEnum;
			}
		return null;
	}

}
