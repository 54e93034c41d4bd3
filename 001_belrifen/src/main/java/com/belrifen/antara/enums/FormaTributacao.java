/*
 * Four taxation forms whose labels are built when the class is initialised, with both presumed
 * variants carrying a quarterly suffix.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum FormaTributacao implements EnumDomain
{

	REAL("1", DefaultMessages.get("REAL")), // 1

	REAL_ARBITRADO("2", DefaultMessages.get("REAL_ARBITRADO")), // 2

	REAL_PRESUMIDO("3", DefaultMessages.get("REAL_PRESUMIDO") + " ("
			+ DefaultMessages.get("TRIMESTRAL") + ")"), // 3

	REAL_PRESUMIDO_ARBITRADO("4", DefaultMessages.get("REAL_PRESUMIDO_ARBITRADO")
			+ " (" + DefaultMessages.get("TRIMESTRAL") + ")"); // 4

	private String	value;

	/**
	 * Holds already resolved text, not a message key.
	 */
	private String	name;

	private FormaTributacao( String value, String name )
	{
		this.value = value;

		this.name = name;
	}

	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		// Prefixes the code, e.g. REAL gives "1 - " followed by its resolved label.
		return this.value + " - " + this.name;
	}

}
