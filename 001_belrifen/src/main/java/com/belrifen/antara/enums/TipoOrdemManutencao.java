/*
 * Lists the kinds of maintenance order by one-letter code. Each label is resolved once, when the
 * constant is created.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoOrdemManutencao implements EnumDomain {

	/**
	 * The labels are fixed when the enum class first loads, so toString always returns that stored
	 * text without another lookup.
	 */
	AUTOMOTIVA("A", DefaultMessages.get("AUTOMOTIVA")),
	CARPINTARIA("C", DefaultMessages.get("CARPINTARIA")),
	CIVIL("I", DefaultMessages.get("CIVIL")),
	ELETRICA("E", DefaultMessages.get("ELETRICA")),
	MECANICA("M", DefaultMessages.get("MECANICA")),
	OUTRAS("O", DefaultMessages.get("OUTRAS"));

	private String value;
	private String meaning;

	private TipoOrdemManutencao(String value, String meaning){
		this.value = value;
		this.meaning = meaning;
	}


	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return meaning;
	}


}
