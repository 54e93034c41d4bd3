/*
 * Two-value enum stored as "E" for EXPEDIENTE and "O" for ENCERRAMENTO_OP, displayed through
 * DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ExpedienteEncerramentoOp implements EnumDomain {

	EXPEDIENTE("E", "EXPEDIENTE"),
	/**
	 * The code is "O", not the initial "E", so it stays distinct from EXPEDIENTE.
	 */
	ENCERRAMENTO_OP("O", "ENCERRAMENTO_OP");

	private String value;
	private String meaning;

	private ExpedienteEncerramentoOp(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
}
