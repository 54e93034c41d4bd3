/*
 * Lists the amortization systems, each mapped to the string code returned by getValue.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.domain.EnumDomain;

public enum SistemaAmortizacao implements EnumDomain{

	SAC("1")
	,PRICE("2")
	;
	
	/**
	 * Code returned through EnumDomain.
	 */
	private final String value;
	
	private SistemaAmortizacao(String value){
		this.value = value;
	}

	@Override
	public final String getValue() {
		return this.value;
	}
	
	/**
	 * Returns the constant name, not the code.
	 */
	public final String toString(){
		return this.name();
	}
	
}
