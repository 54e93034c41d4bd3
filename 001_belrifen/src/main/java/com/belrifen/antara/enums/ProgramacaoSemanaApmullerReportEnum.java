/*
 * Holds a single report choice with code "1"; toString() still goes through DefaultMessages, so
 * the label follows the message lookup.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ProgramacaoSemanaApmullerReportEnum implements EnumDomain {

	CURTIMENTO_TANQUE("1", "CURTIMENTO_TANQUE");

	private String value;
	private String meaning;

	private ProgramacaoSemanaApmullerReportEnum(String value, String meaning) {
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
