package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoLivroEnum implements EnumDomain {
	ANTARA			("A","ANTARA")
	, MODELO_P3		("P3","MODELO_P3")
	;
	private String value;
	private String meaning;

	private TipoLivroEnum(String value,String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	public String getValue() {
		return value;
	}

	/**
	 * @return o label pertencente ao idioma default
	 */
	public String toString() {
		// ANTARA always shows the fixed text "Antara" in the default locale, while
		// toString(Locale) still looks up its meaning key.
		if (ANTARA.getValue().equals(this.value)) {
			return "Antara";
		} else {
			return DefaultMessages.get(this.meaning);
		}
	}

	/**
	 * @param locale - do label
	 * @return o label pertencente ao idioma pedido
	 */
	public String toString(Locale locale) {
		return DefaultMessages.get(this.meaning, locale);
	}
}
