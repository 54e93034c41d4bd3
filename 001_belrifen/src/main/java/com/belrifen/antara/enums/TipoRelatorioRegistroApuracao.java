/*
 * Defines four report variants with single-letter codes and labels built from message lookups
 * once, at class initialization. getDomain offers the variants for selection, and value turns a
 * stored code back into a constant. The first two variants share the CONSOLIDADO text and differ
 * only in the SIM or NAO lookup appended after " - ".
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioRegistroApuracao implements EnumDomain {

	/**
	 * Each label is a concatenation. For example, this one is the CONSOLIDADO text, then " - ",
	 * then the SIM text.
	 */
	PADRAO_CONSOLIDADO("S", DefaultMessages.get("CONSOLIDADO") + " - "+ DefaultMessages.get("SIM")),
	PADRAO_NAO_CONSOLIDADO("N", DefaultMessages.get("CONSOLIDADO") + " - "+ DefaultMessages.get("NAO")),
	MODELO_P9("P", DefaultMessages.get("MODELO") + " P9"),
	P9_ACUMULADO("A", "P9 "+ DefaultMessages.get("ACUMULADO"));


	private TipoRelatorioRegistroApuracao(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	private String value;
	private String meaning;

	/**
	 * Repeats the label expressions of the constants with fresh lookups, paired by position. A
	 * label change must be made in both places to keep the Domain and toString in step.
	 */
	public static Domain getDomain() {
		return new Domain(new TipoRelatorioRegistroApuracao[] { PADRAO_CONSOLIDADO, PADRAO_NAO_CONSOLIDADO, MODELO_P9 , P9_ACUMULADO },
				new String[] {  DefaultMessages.get("CONSOLIDADO") + " - "+ DefaultMessages.get("SIM"),  DefaultMessages.get("CONSOLIDADO") + " - "+ DefaultMessages.get("NAO"), 
								 DefaultMessages.get("MODELO") + " P9","P9 "+ DefaultMessages.get("ACUMULADO")});
	}
	
	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return meaning;
	}
	
	/**
	 * The parameter holds a code, despite its name. "S", "N" and "A" match exactly; every other input,
	 * null included, returns MODELO_P9.
	 */
	public static TipoRelatorioRegistroApuracao value(String meaning) {
		// Code "P" has no test of its own. MODELO_P9 is reached through the final else branch.
		if ("S".equals(meaning)) {
			return TipoRelatorioRegistroApuracao.PADRAO_CONSOLIDADO;
			
		} else if ("N".equals(meaning)) {
			return TipoRelatorioRegistroApuracao.PADRAO_NAO_CONSOLIDADO;
			
		} else if ("A".equals(meaning)) {
			return TipoRelatorioRegistroApuracao.P9_ACUMULADO;
			
		} else {
			return TipoRelatorioRegistroApuracao.MODELO_P9;
			
		}
	}
}
