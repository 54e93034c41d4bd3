package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Kind of production report entry: normal production or rework.
 */
public enum TipoApontamento implements EnumDomain {

	NORMAL("N", "NORMAL"),
	RETRABALHO("R", "RETRABALHO");

	private String value;
	private String meaning;

	private TipoApontamento(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Shows the translated message for the meaning key, while getValue returns the stored
		// one-letter code.
		return DefaultMessages.get(meaning);
	}

	/**
	 * The constant stored under the given code, or null.
	 */
	public static TipoApontamento value(String value) {
		for (TipoApontamento e : values()) {
			// Calling equals on e.value means a null code matches nothing and returns null rather
			// than throwing.
			if (e.value.equals(value)) {
				return e;
			}
		}
		return null;
	}
}
