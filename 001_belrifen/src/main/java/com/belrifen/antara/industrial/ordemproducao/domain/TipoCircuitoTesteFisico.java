package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Kind of step in a physical test circuit: the first test, or a retest after the waiting hours.
 */
public enum TipoCircuitoTesteFisico implements EnumDomain {

	/**
	 * The one-letter value is the stored code. Meaning is a message key, so the label comes from
	 * DefaultMessages.
	 */
	TESTE("T", "TESTE"),
	RETESTE("R", "RETESTE");

	private String value;
	private String meaning;

	private TipoCircuitoTesteFisico(String value, String meaning) {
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

	/**
	 * The constant stored under the given code, or null.
	 */
	public static TipoCircuitoTesteFisico value(String value) {
		// The stored code is the receiver of equals, so an unknown code or null gives null, not an
		// exception.
		for (TipoCircuitoTesteFisico e : values()) {
			if (e.value.equals(value)) {
				return e;
			}
		}
		return null;
	}
}
