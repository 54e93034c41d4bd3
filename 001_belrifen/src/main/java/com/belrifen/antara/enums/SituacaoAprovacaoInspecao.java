/*
 * Holds seven inspection approval states keyed by the integers 0 to 6; getValue returns the code
 * as text, getIntegerValue returns the Integer itself, and toString returns the raw message key
 * without translation.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum SituacaoAprovacaoInspecao implements EnumDomain {
	APROVADO				( 0, "APROVADO"),
	APROVADO_SUPERIOR		( 1, "APROVADO_SUPERIOR"),
	AGUARDANDO_APROVACAO	( 2, "AGUARDANDO_APROVACAO"),
	REDESTINO				( 3, "REDESTINO"),
	REPROCESSO_SIMPLES		( 4, "REPROCESSO_SIMPLES"),
	REPROCESSO_COMPLETO		( 5, "REPROCESSO_COMPLETO"),
	REPROVADO				( 6, "REPROVADO"),
	;
	private Integer value;
	private String meaning;
	SituacaoAprovacaoInspecao(Integer value, String meaning){
		this.value=value;
		this.meaning=meaning;
	}
	public String getValue() {
		return value.toString();
	}
	public Integer getIntegerValue() {
		return this.value;
	}
	public String toString(){
		return meaning;
	}
	
	/**
	 * Walks the constants in declaration order and returns the first whose code matches, or null
	 * when none does, for example for 7.
	 */
	public static SituacaoAprovacaoInspecao value(Integer value) {
		for(SituacaoAprovacaoInspecao objEnum : values()) {
			if(objEnum.getIntegerValue()==value)
				return objEnum;
		}
		return null;
	}

}
