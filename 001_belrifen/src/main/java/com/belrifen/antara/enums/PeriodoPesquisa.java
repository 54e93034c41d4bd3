/*
 * Sets a search period from weekly to yearly; semestral takes E because S is already weekly, and
 * the labels come from DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum PeriodoPesquisa implements EnumDomain {

	SEMANAL("S", "SEMANAL"),
	MENSAL("M", "MENSAL"),
	TRIMESTRAL("T", "TRIMESTRAL"),
	SEMESTRAL("E", "SEMESTRAL"),
	ANUAL("A", "ANUAL");

	private String value;
	private String meaning;

	private PeriodoPesquisa(String value, String meaning) {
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
