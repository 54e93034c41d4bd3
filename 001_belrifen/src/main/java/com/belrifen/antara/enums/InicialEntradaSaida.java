/*
 * Lists the initial, entry and exit movement constants. Their codes are "E", "E" and "S", and the
 * labels are translated once at enum initialization. One static factory bundles all three
 * constants with freshly translated labels into a Domain.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum InicialEntradaSaida implements EnumDomain{
	INICIAL("E", DefaultMessages.get("INICIAL")),ENTRADA("E", DefaultMessages.get("ENTRADA")),SAIDA("S", DefaultMessages.get("SAIDA"));
	
	private String value;
	private String meaning;
	
	private InicialEntradaSaida(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * Passes the constants and the labels in the same order. The labels are looked up again at
	 * call time rather than taken from the stored meaning.
	 */
	public static Domain entradaSaida(){
		return new Domain(new InicialEntradaSaida[] {INICIAL, ENTRADA,SAIDA}, new String[] {DefaultMessages.get("INICIAL"), DefaultMessages.get("ENTRADA"),DefaultMessages.get("SAIDA")});
	}
	
	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Returns the label fixed when the enum was initialized.
		return meaning;
	}

}
