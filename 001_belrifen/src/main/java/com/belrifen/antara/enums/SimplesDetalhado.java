/*
 * Maps the codes S and D to a simple or detailed option; toString translates the message key in
 * meaning on demand, getMeaning does so for a given Locale, and simplesDetalhado builds a
 * two-entry Domain.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SimplesDetalhado implements EnumDomain {
	
	SIMPLES("S", "SIMPLES"),
	DETALHADO("D", "DETALHADO");
	
	private String value, meaning;
	
	/*
	 * Retorna um dominio Simples e Detalhado
	 */
	public static Domain simplesDetalhado() {
		SimplesDetalhado[] statuses = new SimplesDetalhado[] { SIMPLES, DETALHADO };
		String[] labels = new String[] { DefaultMessages.get("SIMPLES"), DefaultMessages.get("DETALHADO") };
		return new Domain(statuses, labels);
	}
	
	SimplesDetalhado(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return this.value;
	}
	
	public String toString() {
		  return DefaultMessages.get(this.meaning);
	  }
	
	public String getMeaning(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
	
	/**
	 * Matches the stored code exactly and case-sensitively, so null or any other string such as
	 * "s" gives null.
	 */
	public static SimplesDetalhado value(String value) {
		for(SimplesDetalhado objEnum : values()) {
			if(objEnum.getValue().equals(value))
				return objEnum;
		}
		return null;
	}
}
