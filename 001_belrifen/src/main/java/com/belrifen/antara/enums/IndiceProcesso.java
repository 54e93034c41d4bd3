/*
 * Maps process-origin codes to constants: "0" to "3" name specific bodies and "9" covers the
 * others. Each stored key is translated by DefaultMessages when the constant is printed.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum IndiceProcesso implements EnumDomain{
	SEFAZ("0", "SEFAZ"), JUSTICA_FEDERAL("1", "JUSTICA_FEDERAL"), JUSTICA_ESTADUAL("2", "JUSTICA_ESTADUAL"), SECEX_SRF("3", "SECEX_SRF"), OUTROS("9", "OUTROS");
	
	private String value;
	private String meaning;
	
	private IndiceProcesso(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
	
	/**
	 * Compares each constant's code with the input. A null or unmatched code returns null.
	 */
	public static IndiceProcesso value(String value){
		for(IndiceProcesso indiceProcesso: IndiceProcesso.values()){
			if(indiceProcesso.getValue().equals(value)){
				return indiceProcesso;
			}
		}
		return null;
	}
}
