/*
 * Three release kinds with one-letter codes and message keys, resolved on each toString call or
 * for a given Locale via getMeaning; tipoLiberacao offers them as a Domain and value decodes a
 * stored code.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoLiberacao implements EnumDomain {

	TECNICA("T", "TECNICA")
	,LABORATORIAL("L", "LABORATORIAL")
	,COR("C", "COR");
	
	private String value;
	private String meaning;
	
	private TipoLiberacao(String value, String meaning) {
		
		this.value = value;
		this.meaning = meaning;
	}
	
	/**
	 * Labels come from toString in the same order as the constants, so both arrays change
	 * together.
	 */
	public static Domain tipoLiberacao() {
		return new Domain( new TipoLiberacao[]{TipoLiberacao.TECNICA,
						                       TipoLiberacao.LABORATORIAL,
						                       TipoLiberacao.COR},
                           
                           new String[]{TipoLiberacao.TECNICA.toString(),
                                         TipoLiberacao.LABORATORIAL.toString(),
                                         TipoLiberacao.COR.toString() 
                                       }) ;
	}
	
	public String getValue() {
		return value;
	}
	
	/**
	 * A null argument throws NullPointerException, since it is the receiver of equals; an unknown
	 * code returns null.
	 */
	public static TipoLiberacao value(String value) {
        for (TipoLiberacao enums : TipoLiberacao.values()) {
            if (value.equals(enums.getValue())) {
                return enums;
            }
        }
        return null;
    }
	
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}

    public String getMeaning(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }
}
