/*
 * Each constant holds a code, a message key and a third string returned by getCode; getValue gives
 * the code, while toString and getMeaning resolve the key through DefaultMessages, the latter for
 * an explicit locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum OrdenacaoEnum implements EnumDomain{
	CODIGO("1", "CODIGO", "cdDetalheCaracteristica"),
	DESCRICAO("2", "DESCRICAO", "nmDetalheCaracteristica"),
	/**
	 * For instance, ORDEM yields value "3", displays the "ORDEM" message, and returns "nrOrdem"
	 * from getCode.
	 */
	ORDEM("3", "ORDEM", "nrOrdem");
	
	private String value;
	private String meaning;
	private String code;
	
	OrdenacaoEnum(String value, String meaning, String code) {
		this.value = value;
		this.meaning = meaning;
		this.code = code;
	}

	@Override
	public String getValue() {
		return this.value;
	}
	
	public String getMeaning(Locale locale) {
		return DefaultMessages.get(this.meaning, locale);
	}
	
	public String getCode() {
		return this.code;
	}
	
	/**
	 * toString internacionalizável
	 */
	@Override
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}
}
