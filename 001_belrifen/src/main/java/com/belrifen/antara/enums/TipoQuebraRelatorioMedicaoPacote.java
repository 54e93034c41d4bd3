/*
 * Lists five packet-measurement groupings, coded "1" to "5", with labels resolved at class
 * initialization. toString returns that stored label. quebraRelatorio offers the same codes and
 * labels as plain strings instead of constants.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoQuebraRelatorioMedicaoPacote implements EnumDomain {
	
	SEM_QUEBRA("1",          DefaultMessages.get("SEM_QUEBRA")), 
	SEM_QUEBRA_COMPLETO("2", DefaultMessages.get("SEM_QUEBRA") + " " + DefaultMessages.get("COMPLETO")), 
	COM_QUEBRA("3",          DefaultMessages.get("COM_QUEBRA")), 
	QUEBRA_POR_CLASSE("4",   DefaultMessages.get("QUEBRA_POR") + " " + DefaultMessages.get("CLASSE")), 
	MEDIDORA("5",            DefaultMessages.get("MEDIDORA"));

	private String value;
	private String meaning;
	
	TipoQuebraRelatorioMedicaoPacote(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}
	
	public String toString() {
		return meaning;
	}
	
	/**
	 * These codes and labels repeat the constants' values by hand. Any new or renamed constant has
	 * to be mirrored in both arrays at the same index to stay consistent.
	 */
	public static Domain quebraRelatorio() {
		return new Domain(new String[]{
					"1",
					"2",
					"3",
					"4",
					"5"
				}, 
				new String[]{
					DefaultMessages.get("SEM_QUEBRA"),
					DefaultMessages.get("SEM_QUEBRA") + " " + DefaultMessages.get("COMPLETO"),
					DefaultMessages.get("COM_QUEBRA"),
					DefaultMessages.get("QUEBRA_POR") + " " + DefaultMessages.get("CLASSE"),
					DefaultMessages.get("MEDIDORA")
				});
	}
}
