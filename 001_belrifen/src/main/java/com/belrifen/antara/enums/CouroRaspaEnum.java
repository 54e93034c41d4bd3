/*
 * Separates COURO (C) from RASPA (R). Labels come from DefaultMessages on each call, value maps a
 * code back or returns null, and couroRaspa builds the selection list.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum CouroRaspaEnum implements EnumDomain {
	
	COURO("C", "COURO"), RASPA("R", "RASPA");
	
	private String value;
	private String meaning;
	
	private CouroRaspaEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	public static Domain couroRaspa() {
		
		return new Domain(new CouroRaspaEnum[] { COURO, RASPA }, new String[] { DefaultMessages.get("COURO"), DefaultMessages.get("RASPA") });
		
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
	 * Same lookup as toString, but for a locale the caller gives.
	 */
	public String getMeaning(Locale locale) {
		return DefaultMessages.get(this.meaning, locale);
	}
	
	/**
	 * A null or unknown code falls through the loop to null.
	 */
	public static CouroRaspaEnum value(String value){
		for(CouroRaspaEnum objEnum : CouroRaspaEnum.values())
			if(objEnum.getValue().equals(value))
				return objEnum;
		return null;
	}

}
