/*
 * Maps the operation-direction codes "0" (entry or acquisition) and "1" (exit or service) to
 * constants. Each constant's message key is translated through DefaultMessages when it is printed.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum IndicadorOperacao implements EnumDomain{
	ENTRADA_AQUISICAO("0", "ENTRADA_AQUISICAO"),SAIDA_PRESTACAO("1", "SAIDA_PRESTACAO");
	
	private String value;
	private String meaning;
	
	private IndicadorOperacao(String value, String meaning) {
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
	 * Finds a constant by linear scan. A null or unmatched code returns null, so callers must
	 * check the result.
	 */
	public static IndicadorOperacao value(String value){
		for (IndicadorOperacao indicador : IndicadorOperacao.values()) {
			if(indicador.getValue().equals(value)){
				return indicador;
			}
		}
		return null;
	}
}
