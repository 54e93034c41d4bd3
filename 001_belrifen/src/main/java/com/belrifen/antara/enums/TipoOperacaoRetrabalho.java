/*
 * Filters operations by rework status: rework only, normal only, or both. Each constant has a
 * one-letter code and a message key, and value maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoOperacaoRetrabalho implements EnumDomain {
 
	 SOMENTE_RETRABALHO("R", "SOMENTE_RETRABALHO"), 
	 SOMENTE_NORMAIS("N", "SOMENTE_NORMAIS"),
	 AMBOS("A", "AMBOS");

	private String value;
	private String meaning;
	
	private TipoOperacaoRetrabalho(String value, String meaning){
		this.value = value;
		this.meaning = meaning;
	}
	
	@Override
	public String getValue() {
		return this.value;
	}
	
	/**
	 * Returns null for an unknown or null code, so callers must check the result before they use
	 * it.
	 */
	public static TipoOperacaoRetrabalho value(String value){
		for(TipoOperacaoRetrabalho objEnum : values()){
			if(objEnum.getValue().equals(value)){
				return objEnum;
			}
		}
		return null;
	}
	
	@Override
	public String toString(){
		return DefaultMessages.get(meaning);
	}

	/**
	 * Same key as toString, but it is resolved for the given locale rather than the default.
	 */
	public String getMeaning(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
	
}
