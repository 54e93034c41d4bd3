/*
 * Add, subtract or nothing, stored as "S", "R" and "N" and shown through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SomaSubtraiEnum implements EnumDomain {

	SOMA("S", "SOMA"), SUBTRAI("R", "SUBTRAI"), NADA("N", "NADA");
	
	private String value;
	private String meaning;
	
	
	SomaSubtraiEnum(String value, String meaning){
		this.value = value;
		this.meaning = meaning;
	}	
	
	@Override
	public String getValue() {
		return this.value;
	}
	@Override
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}	
	
	/**
	 * Exact-match lookup: "R" gives SUBTRAI, and any code not listed, or null, gives null.
	 */
	public static SomaSubtraiEnum value(String value) {
		for (SomaSubtraiEnum objEnum : SomaSubtraiEnum.values()) {
			if (objEnum.getValue().equals(value)) {
				return objEnum;
			}
		}
		return null;
		
	}
}
