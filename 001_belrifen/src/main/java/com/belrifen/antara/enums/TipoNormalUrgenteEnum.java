/*
 * Priority choice with codes "N" and "U", with labels resolved from DefaultMessages once at enum
 * initialization and returned by toString. formatoRelatorio returns a Domain of both constants
 * with labels looked up again at call time.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoNormalUrgenteEnum implements EnumDomain{
	
	NORMAL("N", DefaultMessages.get("NORMAL")), URGENTE("U", DefaultMessages.get("URGENTE"));
	
	private String value;
	private String meaning;
	
	private TipoNormalUrgenteEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	public static Domain formatoRelatorio(){
		return new Domain(
				new TipoNormalUrgenteEnum[]{NORMAL, URGENTE},
				new String[]{DefaultMessages.get("NORMAL"), DefaultMessages.get("URGENTE")});
	}

	@Override
	public String getValue() {
		return value;
	}
	
	public String toString() {
		return meaning;
	}
	
}
