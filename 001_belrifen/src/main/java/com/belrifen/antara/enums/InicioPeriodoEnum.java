/*
 * Lists the period-start indicators with codes "0" to "3". Each display text is resolved through
 * DefaultMessages once, when the enum initializes. Printing a constant shows its code and text
 * together.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum InicioPeriodoEnum implements EnumDomain {
	INICIO_NO_PRIMEIRO_DIA_DO_ANO("0", DefaultMessages.get("INICIO_NO_PRIMEIRO_DIA_DO_ANO")),
	ABERTURA("1", DefaultMessages.get("ABERTURA")),
	RESULTANTE_DE_CISAO_FUSAO_OU_REMANESCENTE_DE_CISAO_OU_REALIZOU_INCORPORACAO("2", DefaultMessages.get("RESULTANTE_DE_CISAO_FUSAO_OU_REMANESCENTE_DE_CISAO_OU_REALIZOU_INCORPORACAO")),
	INICIO_DA_OBRIGATORIEDADE_DA_ENTREGA_DA_FCONT_NO_CURSO_DO_ANO_CALENDARIO("3", DefaultMessages.get("INICIO_DA_OBRIGATORIEDADE_DA_ENTREGA_DA_FCONT_NO_CURSO_DO_ANO_CALENDARIO"));
	
	private String value;
	/**
	 * Stores the translated text. It does not replace the inherited name(), which still returns
	 * the identifier.
	 */
	private String name;
	
	private InicioPeriodoEnum(String value, String name) {
		this.value = value;
		this.name = name;
	}

	public String getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		// Produces, for example, "2 - " followed by the merger or split text for the third
		// constant.
		return this.value + " - " + this.name;
	}
	
}
