/*
 * Defines two variants whose only field is a label looked up at class initialization, used as both
 * code and display text.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRequisicaoMaquina implements EnumDomain {

	REQUISICAO(DefaultMessages.get("REQUISICAO")), 
	MAQUINA(DefaultMessages.get("MAQUINA"));

	private TipoRequisicaoMaquina(String meaning) {
		this.meaning = meaning;
	}
	
	private String meaning;

	@Override
	public String toString() {
		return this.meaning;
	}

	/**
	 * Returns the looked-up label itself, so any stored code is the message text resolved when the
	 * class initialized.
	 */
	@Override
	public String getValue() {
		return meaning;
	}
}
