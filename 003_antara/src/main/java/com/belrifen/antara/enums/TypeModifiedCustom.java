/*
 * Defines four kinds of customized import, each pairing a short code string with a Portuguese
 * label for display.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum TypeModifiedCustom implements EnumDomain {
	
	 INITIAL_IMPORT("0","Importacao Customizada Inicial"), 
	 IMPORT_PROGRAMAS("1","Programas Customizados"), 
	 IMPORT_CUSTOM_SERVER("2","Customização do Servidor"), 
	 IMPORT_CUSTOM_CLIENT("3","Customização de Telas");
	
	private String value;
	private String meaning;
	
	private TypeModifiedCustom(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	public String getValue() {
		return value;
	}

	/**
	 * Returns the label, not the constant name or the code, so code that needs the stored code
	 * must call getValue instead.
	 */
	@Override
	public String toString() {
		return meaning;
	}	
	
}
