/*
 * Two constants, codes "D" and "H", holding message keys; toString resolves the key through
 * DefaultMessages on each call, while getMeaning resolves it for a caller-given Locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoInicioTurnoInformeProducao implements EnumDomain {

	DATA("D", "DATA")
	,HORA("H", "HORA");
	
	private String value;
	private String meaning;
	
	private TipoInicioTurnoInformeProducao(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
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
        return DefaultMessages.get(this.meaning, locale);
    }
}
