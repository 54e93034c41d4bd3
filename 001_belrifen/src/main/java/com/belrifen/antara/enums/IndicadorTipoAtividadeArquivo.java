/*
 * Maps the activity-type codes "0" and "1" to constants, and prints each one by translating its
 * stored key through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum IndicadorTipoAtividadeArquivo implements EnumDomain{
	INDUSTRIAL("0", "INDUSTRIAL"),OUTROS("1", "OUTROS");
	
	private String value;
	private String meaning;
	
	private IndicadorTipoAtividadeArquivo(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		
		return DefaultMessages.get(meaning);
	}
	
	/**
	 * Finds a constant by linear scan of the codes. A null code, or any code other than "0" or
	 * "1", yields null.
	 */
	public static IndicadorTipoAtividadeArquivo value(String value){
		for (IndicadorTipoAtividadeArquivo indicador : IndicadorTipoAtividadeArquivo.values()) {
			if(indicador.getValue().equals(value)){
				return indicador;
			}
		}
		return null;
	}
}
