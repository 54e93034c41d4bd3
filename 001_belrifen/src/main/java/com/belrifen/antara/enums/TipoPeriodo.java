/*
 * Selects whether a period is filtered by emission date or by receipt date. getTipoPeriodo
 * resolves a constant from its displayed text, not from its code.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoPeriodo implements EnumDomain {

	DATA_EMISSAO("1", "EMISSAO"),
	DATA_RECEBIMENTO("2", "RECEBIMENTO");

	private String value;
	private String meaningKey;
	
	private TipoPeriodo(String value, String meaningKey){
		this.value = value;
		this.meaningKey = meaningKey;
	}

	@Override
	public String getValue() {
		return this.value;
	}
	
	@Override
	public String toString(){
		return DefaultMessages.get(meaningKey);
	}
	
	/**
	 * Compares the argument with the translated label of each constant, so getTipoPeriodo("1")
	 * finds nothing unless a label reads "1". A null argument throws a NullPointerException.
	 */
	public static TipoPeriodo getTipoPeriodo(String value) {
		for (TipoPeriodo tipo : TipoPeriodo.values()) {
			if(value.equals(tipo.toString())) return tipo;
		}

		return null;
	}
}
