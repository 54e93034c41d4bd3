/*
 * Each constant carries a code, a message key and two flags telling whether a minimum and a
 * maximum limit must be filled; callers read the flags through minValueMustBeFilled and
 * maxValueMustBeFilled.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * How the result of a physical test is judged, and so which limits it needs.
 */
public enum ValorTesteFisico implements EnumDomain {

	NAO_UTILIZA("0", "NAO_UTILIZA", false, false),
	MINIMO("1", "MINIMO", true, false),
	MAXIMO("2", "MAXIMO", false, true),
	/**
	 * ENTRE is the only constant requiring both limits; NAO_UTILIZA requires neither, and
	 * MAIOR_IGUAL sets the same flags as MINIMO.
	 */
	ENTRE("3", "ENTRE", true, true),
	MAIOR_IGUAL("4", "MAIOR_IGUAL", true, false),
	MENOR_IGUAL("5", "MENOR_IGUAL", false, true);

	private String value;
	private String meaning;
	private boolean minValue;
	private boolean maxValue;

	private ValorTesteFisico(String value, String meaning, boolean minValue, boolean maxValue) {
		this.value = value;
		this.meaning = meaning;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public String getValue() {
		return value;
	}

	public boolean minValueMustBeFilled() {
		return minValue;
	}

	public boolean maxValueMustBeFilled() {
		return maxValue;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
}
