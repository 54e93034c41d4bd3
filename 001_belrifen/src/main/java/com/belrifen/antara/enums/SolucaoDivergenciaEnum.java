/*
 * Three divergence resolution states with one-letter codes, shown through DefaultMessages keyed by
 * the meaning. solucaoDivergencia builds a Domain that pairs the constants with their labels, and
 * value maps a stored code back to a constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SolucaoDivergenciaEnum implements EnumDomain {

	DIVERGENCIA("D", "DIVERGENCIA"), PARECER_COMPRA("P", "PARECER_COMPRA"), SOLUCAO("S", "SOLUCAO");
	
	private String value;
	private String meaning;
	
	
	SolucaoDivergenciaEnum(String value, String meaning){
		this.value = value;
		this.meaning = meaning;
	}
	
	public static Domain solucaoDivergencia() {
    	// The label array follows the order of the constant array so positions line up; change
    	// both together when adding a constant.
    	return
    	        new Domain(new SolucaoDivergenciaEnum [] {DIVERGENCIA, PARECER_COMPRA, SOLUCAO}, 
				   new String [] {DefaultMessages.get("DIVERGENCIA"), DefaultMessages.get("PARECER_COMPRA"), DefaultMessages.get("SOLUCAO")});
    }
	
	@Override
	public String getValue() {
		return this.value;
	}
	@Override
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}	
	public String getMeaning(Locale locale) {
		return DefaultMessages.get(this.meaning,locale);
	}
	
	/**
	 * Returns null for an unknown or null code, since getValue().equals(null) is false.
	 */
	public static SolucaoDivergenciaEnum value(String value) {
		for (SolucaoDivergenciaEnum objEnum : SolucaoDivergenciaEnum.values()) {
			if (objEnum.getValue().equals(value)) {
				return objEnum;
			}
		}
		return null;
		
	}
}
