/*
 * Two constants with four-letter codes whose display text is captured from DefaultMessages at enum
 * initialization; value scans the constants for a matching code, and abertoFechado pairs both
 * constants with labels fetched again at call time.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoInformeAutorizadoEnum implements EnumDomain{
	SEQUENCIA_FORA("SEFO", DefaultMessages.get("SEQUENCIA_FORA"))
	,OPERACAO_NOVA("OPNO", DefaultMessages.get("OPERACAO_NOVA"));

	private String value;
	private String meaning;
	
	private TipoInformeAutorizadoEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public static Domain abertoFechado() {
		return new Domain( new TipoInformeAutorizadoEnum[]{SEQUENCIA_FORA, OPERACAO_NOVA},
						   new String[]{
								DefaultMessages.get("SEQUENCIA_FORA"), 
								DefaultMessages.get("OPERACAO_NOVA")
                           }) ;
	}
	public String getValue() {
		return value;
	}
	
	public String toString() {
		return this.meaning;
	}
	
	/**
	 * Uses the constant's code as the receiver of equals, so a null or unknown code such as "sefo"
	 * returns null instead of throwing.
	 */
	public static TipoInformeAutorizadoEnum value(String value) {
		for (TipoInformeAutorizadoEnum bean : TipoInformeAutorizadoEnum.values()) {
			if(bean.getValue().equals(value)) {
				return bean;
			}
		}
		return null;
	}
	
}
