/*
 * Two-way choice between accounting origin and system origin, coded "1" and "2", whose labels are
 * already translated into the meaning field.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum OrigemContabilOrigemSistema implements EnumDomain {
	/**
	 * The labels are looked up once when the enum initializes, so toString returns that fixed text
	 * and does not follow later locale changes.
	 */
	ORIGEM_CONTABIL("1", DefaultMessages.get("ORIGEM_CONTABIL")), ORIGEM_SISTEMA("2",
			DefaultMessages.get("ORIGEM_SISTEMA"));

	private String value;
	private String meaning;

	private OrigemContabilOrigemSistema(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * @return Domain for origemContabilOrigemSistema
	 */
	public static Domain origemContabilOrigemSistema() {
		return new Domain(new OrigemContabilOrigemSistema[] { ORIGEM_CONTABIL, ORIGEM_SISTEMA },
				new String[] { DefaultMessages.get("ORIGEM_CONTABIL"), DefaultMessages.get("ORIGEM_SISTEMA") });
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return meaning;
	}

	public static OrigemContabilOrigemSistema value(String value) {
		// Only "1" maps to ORIGEM_CONTABIL; null, "2" and any other text all yield ORIGEM_SISTEMA,
		// so this never returns null.
		if ("1".equals(value)) {
			return ORIGEM_CONTABIL;
		}
		return ORIGEM_SISTEMA;
	}
}
