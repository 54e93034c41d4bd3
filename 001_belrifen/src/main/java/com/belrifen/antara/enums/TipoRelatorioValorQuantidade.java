/*
 * Defines two report variants, "V" and "Q", labelled by message keys that are looked up on each
 * toString call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioValorQuantidade implements EnumDomain {

	VALOR("V","VALOR"), 
	QUANTIDADE("Q","QUANTIDADE");
	
	private TipoRelatorioValorQuantidade(String value, String meaningKey) {
		this.value = value;
		this.meaningKey = meaningKey;
	}
	
	private String value;
	private String meaningKey;
	
	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaningKey);
	}
	
	/**
	 * Only "Q" gives QUANTIDADE. "V", null and any other string give VALOR, so this method never
	 * returns null.
	 */
	public static TipoRelatorioValorQuantidade value(String value) {
		if ("Q".equals(value)) {
			return TipoRelatorioValorQuantidade.QUANTIDADE;
			
		} else {
			return TipoRelatorioValorQuantidade.VALOR;
			
		}
	}
}
