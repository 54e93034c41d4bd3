/*
 * Chooses a report view of historical ("H") or current ("A") data, storing labels resolved at
 * class initialisation for toString.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum HistoricoTituloReportEnum implements EnumDomain {

	HISTORICO("H", DefaultMessages.get("HISTORICO")), // H

	ATUAL("A", DefaultMessages.get("ATUAL")); // A

	private HistoricoTituloReportEnum(String value, String meaning) {
		this.value = value;

		this.meaning = meaning;
	}

	private String value;

	private String meaning;



	/**
	 * Pairs both constants with newly resolved labels in declaration order, so the Domain reflects
	 * messages at call time.
	 */
	public static Domain getDomain() {
		return new Domain(new HistoricoTituloReportEnum[] { HISTORICO, ATUAL },
				new String[] { DefaultMessages.get("HISTORICO"), DefaultMessages.get("ATUAL") });
	}
	
	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return this.meaning;

	}

}
