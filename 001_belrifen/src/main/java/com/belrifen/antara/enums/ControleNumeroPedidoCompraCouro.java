/*
 * Two numbering schemes for leather purchase orders, coded S and Q.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ControleNumeroPedidoCompraCouro implements EnumDomain {

	/**
	 * The label is built once at class initialisation from two message texts joined by a space, so
	 * toString returns that fixed text.
	 */
	SEQUENCIA_ANO("S", DefaultMessages.get("SEQUENCIA") + " " + DefaultMessages.get("ANO")),
	SEQUENCIA("Q", DefaultMessages.get("SEQUENCIA"));

	private String value;
	private String meaning;

	private ControleNumeroPedidoCompraCouro(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	/**
	 * Passes the constants as values and rebuilds the same labels on each call; these labels must
	 * stay in step with the constructor arguments above.
	 */
	public static Domain dmControleNumeroPedidoVenda() {
		return new Domain(new ControleNumeroPedidoCompraCouro[] { SEQUENCIA_ANO, SEQUENCIA },
				new String[] { DefaultMessages.get("SEQUENCIA") + " " + DefaultMessages.get("ANO"), DefaultMessages.get("SEQUENCIA")});
	}
	
	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return this.meaning;
	}

}
