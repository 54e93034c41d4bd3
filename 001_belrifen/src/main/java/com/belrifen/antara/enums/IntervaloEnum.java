/*
 * Defines five day-range buckets: under 30, 30 to 60, 60 to 90, 90 to 120 and over 120 days. Each
 * value is the display text formatted from a DefaultMessages template when the class is
 * initialized.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum  IntervaloEnum implements EnumDomain {
	_30_DIAS(DefaultMessages.formatMessage(DefaultMessages.get("MENOS_DE_X_DIAS"), new String[] {"30"})),
	_60_DIAS(DefaultMessages.formatMessage(DefaultMessages.get("DE_X_A_Y_DIAS"), new String[] {"30", "60"})),
	_90_DIAS(DefaultMessages.formatMessage(DefaultMessages.get("DE_X_A_Y_DIAS"), new String[] {"60", "90"})),
	_120_DIAS(DefaultMessages.formatMessage(DefaultMessages.get("DE_X_A_Y_DIAS"), new String[] {"90", "120"})),
	MAIS_120_DIAS(DefaultMessages.formatMessage(DefaultMessages.get("MAIS_DE_X_DIAS"), new String[] {"120"}));


	private String value;


	private IntervaloEnum (String value) {
		this.value = value;
	}


	/**
	 * Returns that formatted text, such as the MENOS_DE_X_DIAS template filled with "30", not a
	 * short code.
	 */
	@Override
	public String getValue() {
		return value;
	}


	/**
	 * These labels are built separately from the values. The first uses the RESUMIDO text, the
	 * middle three join the upper bound with the DIAS text, and only the last equals its
	 * constant's value.
	 */
	public static Domain getDomain () {
		return new Domain(new IntervaloEnum[] {_30_DIAS, _60_DIAS, _90_DIAS, _120_DIAS, MAIS_120_DIAS},
				new String[] {"30 "+DefaultMessages.get("RESUMIDO"),
						"60 "+DefaultMessages.get("DIAS"),
						"90 "+DefaultMessages.get("DIAS"),
						"120 "+DefaultMessages.get("DIAS"),
						DefaultMessages.formatMessage(DefaultMessages.get("MAIS_DE_X_DIAS"), new String[] {"120"})}
		);
	}
}
