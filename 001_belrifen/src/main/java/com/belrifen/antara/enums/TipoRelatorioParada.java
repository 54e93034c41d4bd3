/*
 * Lists three report kinds, each storing one looked-up display text that serves as both its code
 * and its label. getDomain pairs the three constants with the same texts so one can be chosen.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioParada implements EnumDomain {

	ANALITICO(DefaultMessages.get("ANALITICO")),
	TOTAL_PARETO(DefaultMessages.get("TOTAL") + " Pareto"),
	TOTAL_PLANILHA(DefaultMessages.get("TOTAL") + " "  + DefaultMessages.get("PLANILHA"));

	/**
	 * The same text fills value and meaning, so getValue and toString return equal strings. Both
	 * are resolved once, when the enum class initializes, and are not looked up again afterwards.
	 */
	private TipoRelatorioParada(String value) {
		this.value = value;
		this.meaning = value;
	}

	private String value;
	private String meaning;

	/**
	 * Builds a new Domain on each call and looks the labels up again. The two arrays are parallel
	 * and follow declaration order.
	 */
	public static Domain getDomain() {
		return new Domain(new TipoRelatorioParada[] { ANALITICO, TOTAL_PARETO, TOTAL_PLANILHA },
				new String[] { DefaultMessages.get("ANALITICO"), DefaultMessages.get("TOTAL") + " Pareto", DefaultMessages.get("TOTAL") + " " + DefaultMessages.get("PLANILHA") });
	}
	
	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return meaning;
	}
}
