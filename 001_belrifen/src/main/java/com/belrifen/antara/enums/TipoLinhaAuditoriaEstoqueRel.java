/*
 * Two line spacings, codes "S" and "D", with message keys resolved on each toString call or for a
 * given Locale; ordenacaoOrdemProducao offers the raw codes as a Domain and value decodes them.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoLinhaAuditoriaEstoqueRel implements EnumDomain {

	ESPACO_SIMPLES("S", "ESPACO_SIMPLES")
	,ESPACO_DUPLO("D", "ESPACO_DUPLO");
	
	private String value;
	private String meaning;

	
	private TipoLinhaAuditoriaEstoqueRel(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * Passes code strings rather than constants, with labels listed in the same order; the two
	 * arrays must stay aligned.
	 */
	public static Domain ordenacaoOrdemProducao() {
		return new Domain(new String[] {"S", "D"}
                         ,new String[] {
                			  DefaultMessages.get("ESPACO_SIMPLES")
			                 ,DefaultMessages.get("ESPACO_DUPLO")
                         });
				                       
	}

	@Override
	public String getValue() {
		return value;
	}

    public String toString() {
        return DefaultMessages.get(this.meaning);
    }
    
    public String getMeaning(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

	/**
	 * Null or unknown codes return null, since the stored code is the receiver of equals.
	 */
	public static TipoLinhaAuditoriaEstoqueRel value(String value) {
		for(TipoLinhaAuditoriaEstoqueRel objEnum : TipoLinhaAuditoriaEstoqueRel.values()) {
			if(objEnum.getValue().equals(value)) {
				return objEnum;
			}
		}
		return null;
	}
}
