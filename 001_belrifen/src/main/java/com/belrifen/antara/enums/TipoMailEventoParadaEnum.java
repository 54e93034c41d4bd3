/*
 * Two-valued code list whose constants pair a stored code ("0" or "1") with a label resolved from
 * DefaultMessages once, when the enum initializes. value(String) maps a stored code back to a
 * constant, and tipoMail builds a Domain of both constants with labels looked up again at call
 * time.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoMailEventoParadaEnum implements EnumDomain {
	
	NAO("0", DefaultMessages.get("NAO")), EVENTO_MANUTENCAO("1", DefaultMessages.get("EVENTO_MANUTENCAO"));
	
	private String value;
	private String meaning;
	
	private TipoMailEventoParadaEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	public static Domain tipoMail(){
		return new Domain(
				new TipoMailEventoParadaEnum[]{NAO, EVENTO_MANUTENCAO},
				new String[]{DefaultMessages.get("NAO"),
						DefaultMessages.get("EVENTO_MANUTENCAO")});
	}
	
	@Override
	public String getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		return meaning;
	}
	
	/**
	 * Scans values() in declaration order and returns null when no code matches; a null argument
	 * also yields null, since equals on a non-null code with null is false.
	 */
	public static TipoMailEventoParadaEnum value(String value) {
		for (TipoMailEventoParadaEnum mailEnum : TipoMailEventoParadaEnum.values()) {
			if (mailEnum.getValue().equals(value))
				return mailEnum;
		}
		return null;
	}

}
