/*
 * Chooses between two levels of detail, coded A and S. Labels are resolved once at class
 * initialization and exposed through getDomain.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioAnaliticoSintetico implements EnumDomain {
	
	ANALITICO("A", DefaultMessages.get("ANALITICO")),
	SINTETICO("S", DefaultMessages.get("SINTETICO"));

	private String value;
	private String meaning;
	
	TipoRelatorioAnaliticoSintetico(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	public static Domain getDomain(){
		return new Domain(new TipoRelatorioAnaliticoSintetico[]{
							ANALITICO, 
							SINTETICO
						}, 
						new String[]{
							DefaultMessages.get("ANALITICO"), 							
							DefaultMessages.get("SINTETICO")
						});
	}
	
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return meaning;
	}
	
	/**
	 * Only "A" maps to ANALITICO; every other input, null included, maps to SINTETICO.
	 */
	public static TipoRelatorioAnaliticoSintetico value(String value) {
		if ("A".equals(value)) {
			return ANALITICO;
		}
		return SINTETICO;
	}
}
