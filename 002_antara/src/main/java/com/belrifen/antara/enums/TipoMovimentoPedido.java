/*
 * Order movement states identified by the numeric-string codes "4" and "5". getValue gives the
 * code, and the two toString overloads resolve the message key in the default locale or in a
 * supplied one.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoMovimentoPedido  implements EnumDomain {
	FATURADO("4","FATURADO"), ENCERRADO("5","FATURADO");
	
	
	
	private TipoMovimentoPedido(String value, String meaningKey) {
		this.value = value;
		this.meaningKey = meaningKey;
	}
	
	private String value;
	private String meaningKey;
	
	public String getValue() {
		return value;
	}
	
	public String toString() {
		return DefaultMessages.get(meaningKey);
	}
	
	public String toString(Locale locale) {
		return DefaultMessages.get(meaningKey, locale);
	}

}
