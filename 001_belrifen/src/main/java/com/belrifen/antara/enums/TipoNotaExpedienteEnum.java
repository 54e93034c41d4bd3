/*
 * Lists the two kinds of expediente note, each with a short code from getValue and a text label
 * for display. notaExpediente packs both constants, with their labels, into a Domain.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Tipo de nota de expediente.
 * Pode ser sobre o expediente ou nota do fornecedor
 */
public enum TipoNotaExpedienteEnum implements EnumDomain {

	/**
	 * Each label is looked up once, when the constant is built, and toString then returns that
	 * stored text.
	 */
	EXPEDIENTE("E", DefaultMessages.get("EXPEDIENTE")),
	NOTA_FORNECEDOR("N", DefaultMessages.get("NOTA_FORNECEDOR"));


	private String value;
	private String meaning;


	private TipoNotaExpedienteEnum(String value, String meaning){
		this.value = value;
		this.meaning = meaning;
	}


	@Override
	public String getValue() {
		return value;
	}

	/**
	 * The constants array and the labels array are in the same order, so each label belongs to the
	 * constant at the same index.
	 */
	public static Domain notaExpediente() {
		return new Domain(new TipoNotaExpedienteEnum[] {EXPEDIENTE, NOTA_FORNECEDOR}, new String[] {DefaultMessages.get("EXPEDIENTE"), DefaultMessages.get("NOTA_FORNECEDOR")});
	}

	@Override
	public String toString() {
		return meaning;
	}

}
