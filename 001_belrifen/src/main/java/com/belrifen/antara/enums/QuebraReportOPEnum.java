/*
 * Five grouping options, each with a string code from "1" to "5" and a message key. toString looks
 * the key up through DefaultMessages on every call rather than storing resolved text.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum QuebraReportOPEnum implements EnumDomain {

	CLIENTE("1", "CLIENTE"),
	ARTIGO("2", "ARTIGO"),
	DATA_ENTREGA("3","DATA_ENTREGA"),
	ANIMAL_BASE("4", "ANIMAL_BASE"),
	ARTIGO_ESPESSURA_COR("5", "ARTIGO_ESPESSURA_COR")
	;
	
	private String value;
	
	private String meaning;

	private QuebraReportOPEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return this.value;
	}
	
	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
	
}
