/*
 * Lists the three ECD types, coded "0" to "2". Their keys are full sentences, which are translated
 * in the JVM's default locale each time a constant is printed.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum IndicadorTipoECD implements EnumDomain {
	ECD_EMPRESA_NAO_PARTICIPANTE_DE_SCP("0", "ECD empresa não participante de SCP como sócio ostensivo"), 
	ECD_EMPRESA_PARTICIPANTE_DE_SCP("1", "ECD empresa participante de SCP como sócio ostensivo"), 
	ECD_DA_SCP("2", "ECD da SCP");

	private String value;
	private String meaning;

	private IndicadorTipoECD(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Reads the default locale on every call, so a locale change takes effect on the next
		// print.
		return toString(Locale.getDefault());
	}
	
	private String toString(Locale locale){
		return DefaultMessages.get(meaning, locale);
	}

}
