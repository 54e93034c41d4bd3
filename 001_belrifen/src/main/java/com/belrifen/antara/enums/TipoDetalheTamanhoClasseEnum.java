/*
 * Detail kind, class "C" or size "T", whose labels are looked up once when the enum loads.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoDetalheTamanhoClasseEnum implements EnumDomain {
	CLASSE("C", DefaultMessages.get("CLASSE")),
	TAMANHO("T", DefaultMessages.get("TAMANHO"));
	
	private String value;
	private String meaning;
	
	TipoDetalheTamanhoClasseEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	/**
	 * Passes the constants themselves as the first array, listed in the same order as labels that
	 * are looked up again on each call.
	 */
	public static Domain tamanhoClasse(){
		return new Domain(new TipoDetalheTamanhoClasseEnum[]{CLASSE, TAMANHO}, new String[]{DefaultMessages.get("CLASSE"), DefaultMessages.get("TAMANHO")});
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
