package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * Classe enum para representar o tipo de local
 */
public enum TipoLocalEnum implements EnumDomain {
	TODOS				("T","TODOS")
	, INTERNO			("I","INTERNO")
	, EM_TERCEIROS		("E","EM_TERCEIROS")
	;

	private String value;
	private String meaning;

	private TipoLocalEnum(String value,String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	/**
	 * Returns the one-letter code, e.g. "E" for EM_TERCEIROS.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @return o label pertencente ao idioma default
	 */
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}

	/**
	 * @param locale - do label
	 * @return o label pertencente ao idioma pedido
	 */
	public String toString(Locale locale) {
		return DefaultMessages.get(this.meaning, locale);
	}
}
