/*
 * Lists the two yield calculation directions, each stored as a one-letter code and displayed
 * through a message key resolved when toString is called.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum CalculoRendimento implements EnumDomain {


	AREA_KILO("A", "AREA_KILO"),
	KILO_AREA("K", "KILO_AREA");

	private String value;
	private String meaning;

	private CalculoRendimento(String value, String meaning){
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return this.value;
	}

	public String toString() {
		return DefaultMessages.get(this.meaning);
	}

	/**
	 * Linear lookup by code; an unknown or null code returns null rather than throwing.
	 */
	public static CalculoRendimento value(String value){
		for (CalculoRendimento calculo : CalculoRendimento.values()) {
			if(calculo.getValue().equals(value)){
				return  calculo;
			}
		}
		return null;
	}
}
