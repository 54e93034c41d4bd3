/*
 * Two grouping choices, coded C and O, with labels fixed at class initialization.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoQuebraRelatorioProgramacao implements EnumDomain {
	
	CARACTERISTICA_ARTIGO("C", DefaultMessages.get("CARACTERISTICA") + " " + DefaultMessages.get("ARTIGO")), 
	PROGRAMACAO("O", DefaultMessages.get("PROGRAMACAO")); 

	private String value;
	private String meaning;
	
	TipoQuebraRelatorioProgramacao(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * Pairs both constants with labels that repeat the constructor arguments.
	 */
	public static Domain getDomain(){
		return new Domain(new TipoQuebraRelatorioProgramacao[]{
							CARACTERISTICA_ARTIGO, 
							PROGRAMACAO
						}, 
						new String[]{
							DefaultMessages.get("CARACTERISTICA") + " " + DefaultMessages.get("ARTIGO"),
							DefaultMessages.get("PROGRAMACAO")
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
	 * Any code other than exactly "C", including null or an unknown value, yields PROGRAMACAO
	 * rather than null.
	 */
	public static TipoQuebraRelatorioProgramacao value(String value) {
		if ("C".equals(value)) {
			return CARACTERISTICA_ARTIGO;
		}
		return PROGRAMACAO;
	}
}
