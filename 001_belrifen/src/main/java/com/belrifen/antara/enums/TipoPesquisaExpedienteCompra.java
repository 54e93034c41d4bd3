/*
 * Selects whether a purchase expediente search uses the expediente date or the movement date.
 * tipoPesquisaExpedienteCompra pairs both constants with labels in a Domain, and value never
 * returns null.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoPesquisaExpedienteCompra implements EnumDomain {

	/**
	 * Each label is resolved once, when the constant is built, and toString returns that stored
	 * text.
	 */
	DATA_EXPEDIENTE("1", DefaultMessages.get("DATA_EXPEDIENTE")),
	DATA_MOVIMENTO("2", DefaultMessages.get("DATA_MOVIMENTO"));

	
	private String value;
	private String meaning;

	
	private TipoPesquisaExpedienteCompra(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	
	/**
	 * The labels are looked up again by the same keys and listed in constant order.
	 */
	public static Domain tipoPesquisaExpedienteCompra() {
		return new Domain(new TipoPesquisaExpedienteCompra[] {DATA_EXPEDIENTE, DATA_MOVIMENTO}, new String[] {DefaultMessages.get("DATA_EXPEDIENTE"), DefaultMessages.get("DATA_MOVIMENTO")});
	}

	
	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return this.meaning;
	}
	
	
	/**
	 * Only "1" gives DATA_EXPEDIENTE; any other code, including null, gives DATA_MOVIMENTO.
	 */
	public static TipoPesquisaExpedienteCompra value(String value) {
		if("1".equals(value))
			return DATA_EXPEDIENTE;
		else
			return DATA_MOVIMENTO;
	}
	
}
