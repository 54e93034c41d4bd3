/*
 * Lists the OP filters for weekly scheduling. toString builds a display label from several message
 * keys, and getValueFilter turns each choice into a list of status codes. value maps a stored code
 * back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoOpProgramacaoSemanaEnum implements EnumDomain {

	PENDENTES_OP_ABERTAS("0", "PENDENTES_OP_ABERTAS"),
	PENDENTES_OP_ABERTAS_OP_ENCERRADAS("1", "PENDENTES_OP_ABERTAS_OP_ENCERRADAS"),
	TODAS("2", "TODAS");

	
	private String value;
	private String meaning;
	
	
	private TipoOpProgramacaoSemanaEnum(String value, String meaning){
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		// The first two labels are joined from separate keys, so
		// PENDENTES_OP_ABERTAS_OP_ENCERRADAS shows the PENDENTES text, then " -> ", then the
		// open-OP text, then " + ", then the closed-OP text.
		switch (this) {
		case PENDENTES_OP_ABERTAS:
			return DefaultMessages.get("PENDENTES") + " -> " + DefaultMessages.get("OP_ABERTAS");
		case PENDENTES_OP_ABERTAS_OP_ENCERRADAS:
			return DefaultMessages.get("PENDENTES") + " -> " + DefaultMessages.get("OP_ABERTAS") + " + " + DefaultMessages.get("OP_ENCERRADAS");
		case TODAS:
			return DefaultMessages.get("TODAS");
		default:
			return DefaultMessages.get(meaning);
		}
	}
	
	
	/**
	 * Scans every constant and returns null when nothing matches, including a null argument,
	 * because equals(null) is false.
	 */
	public static TipoOpProgramacaoSemanaEnum value(String value) {
		for (TipoOpProgramacaoSemanaEnum objEnum : TipoOpProgramacaoSemanaEnum.values()) {
			if (objEnum.getValue().equals(value)) {
				return objEnum;
			}
		}
		return null;
	}

	
	/**
	 * Returns codes that are already quoted and joined by commas, ready to go inside an IN (...)
	 * list. Each wider option keeps the codes of the narrower one and adds more.
	 */
	public String getValueFilter() {
		switch (this) {
		case PENDENTES_OP_ABERTAS:
			return "'0','3'";
		case PENDENTES_OP_ABERTAS_OP_ENCERRADAS:
			return "'0','1','3'";
		case TODAS:
			return "'0','1','2','3','4','5','6'";
		default:
			return DefaultMessages.get(meaning);
		}
	}
	
	
}
