/*
 * Three options with codes "1" to "3"; toString builds labels from DefaultMessages, and a static
 * lookup maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum RetrabalhoReportEnum implements EnumDomain {
	PREVISTA("1", "PREVISTA"),
	NAO_PREVISTA("2", "NAO_PREVISTA"),
	TODAS("3", "TODAS");

	private String value;
	private String meaning;

	private RetrabalhoReportEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * NAO_PREVISTA has no message key of its own here: its label joins the "NAO" and "PREVISTA"
	 * messages with one space.
	 */
	public String toString() { 
		switch (this) {
		case PREVISTA: return DefaultMessages.get("PREVISTA");
		case NAO_PREVISTA: return  DefaultMessages.get("NAO") + " " + DefaultMessages.get("PREVISTA");
		case TODAS: return DefaultMessages.get("TODAS");
		default: return DefaultMessages.get(meaning);	
		}
	}
	
	/**
	 * Scans every constant for an exact code match; a null or unknown code such as "4" returns
	 * null.
	 */
	public static RetrabalhoReportEnum value(String value) {
		for (RetrabalhoReportEnum objEnum : RetrabalhoReportEnum.values()) {
			if (objEnum.getValue().equals(value)) {
				return objEnum;
			}
		}
		return null;
	}

}
