/*
 * Start-time ("I") and end-time ("F") markers whose keys toString resolves on each call, with
 * value mapping a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum HoraInicialHoraFinalEnum implements EnumDomain {

	HORA_INICIO("I", "HORA_INICIO"),

	HORA_FIM("F", "HORA_FIM");

	private HoraInicialHoraFinalEnum(String value, String meaning) {

		this.value = value;

		this.meaning = meaning;

	}

	private String value;

	private String meaning;



	public String getValue() {

		return this.value;

	}



	@Override

	public String toString() {

		return DefaultMessages.get(meaning) ;

	}


	/**
	 * Null or unmatched input returns null; value("F") returns HORA_FIM.
	 */
	public static HoraInicialHoraFinalEnum value(String value) {

		for(HoraInicialHoraFinalEnum objEnum : values()) {

			if(objEnum.getValue().equals(value)) return objEnum;

		}

		return null;

	}

}
