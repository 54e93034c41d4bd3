/*
 * Five grouping options identified only by labels that are resolved through DefaultMessages when
 * the enum class initializes.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum QuebraResumoEntrada implements EnumDomain {

	ESTADO(DefaultMessages.get("ESTADO")),
	FORNECEDOR(DefaultMessages.get("FORNECEDOR")),
	ITEM(DefaultMessages.get("ITEM_NATUREZA")),
	CFOP(DefaultMessages.get("NATUREZA_OPERACAO")),
	DATA(DefaultMessages.get("DATA"));
	
	private String meaning;
	
	private QuebraResumoEntrada(String meaning) {
		this.meaning = meaning;
	}
	
	@Override
	public String toString() {
		return meaning;
	}

	/**
	 * Returns the label itself, so the value equals toString and depends on the message text
	 * behind each key.
	 */
	@Override
	public String getValue() {
		return meaning;
	}
}
