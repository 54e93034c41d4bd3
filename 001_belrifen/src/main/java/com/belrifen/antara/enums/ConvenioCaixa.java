/*
 * Two layouts, SICOB coded 1 and SIGCB coded 2, whose labels are fixed literals with no message
 * lookup; layoutCobEscritural hands both constants and those literals to Domain.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;

public enum ConvenioCaixa implements EnumDomain {

	SICOB("1", "SICOB"), SIGCB("2", "SIGCB");

	private String value;
	private String meaning;

	private ConvenioCaixa(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	public static Domain layoutCobEscritural() {
		return new Domain(new ConvenioCaixa[] { SICOB, SIGCB }, new String[] { "SICOB", "SIGCB" });
	}

	public String getValue() {
		return this.value;
	}

	public String toString() {
		return this.meaning;
	}

}
