/*
 * Lists the modes of the accounting report, each with a code and a message key. value maps a code
 * back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoPesquisaContabilidadeReport implements EnumDomain {

	MOVIMENTOS("1", "MOVIMENTOS"), 
	/**
	 * This code is a word rather than a digit, so value("SaldoInicial") must match its case
	 * exactly.
	 */
	SALDO_INICIAL("SaldoInicial", "SALDO_INICIAL");
	
	private String value;
	private String meaning;

	private TipoPesquisaContabilidadeReport(String value, String meaning){
		this.value = value;
		this.meaning = meaning;
	}
	
	@Override
	public String getValue() {
		return this.value;
	}
	
	@Override
	public String toString(){
		return DefaultMessages.get(meaning);
	}
	
	/**
	 * Exact, case-sensitive match; returns null when nothing matches or the code is null.
	 */
	public static TipoPesquisaContabilidadeReport value(String value){
		for(TipoPesquisaContabilidadeReport tipo : values()){
			if(tipo.getValue().equals(value)){
				return tipo;
			}
		}
		return null;
	}
}
