/*
 * Six numbering schemes for sales orders, each with a one-letter code. Each label is built once at
 * class initialisation by joining message texts with spaces, and toString returns it unchanged.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ControleNumeroPedidoVenda implements EnumDomain {

	SEQUENCIA_ANO("S", DefaultMessages.get("SEQUENCIA") + " " + DefaultMessages.get("ANO")),
	TIPO_ANO("T", DefaultMessages.get("TIPO") + " " + DefaultMessages.get("ANO")),
	MANUAL("M", DefaultMessages.get("MANUAL")),
	SEQUENCIA("Q", DefaultMessages.get("SEQUENCIA")),
	TIPO("P", DefaultMessages.get("TIPO")),
	/**
	 * Code A; its label is the SEQUENCIA, TIPO and ANO texts joined by spaces.
	 */
	SEQUENCIA_TIPO__ANO("A", DefaultMessages.get("SEQUENCIA") + " " + DefaultMessages.get("TIPO") + " " + DefaultMessages.get("ANO"));

	private String value;
	private String meaning;

	private ControleNumeroPedidoVenda(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
		
	/**
	 * Lists all six constants in declaration order and rebuilds their labels. A new constant must
	 * be added here with its label in the matching position.
	 */
	public static Domain dmControleNumeroPedidoVenda() {
		return new Domain(new ControleNumeroPedidoVenda[] { SEQUENCIA_ANO, TIPO_ANO, MANUAL, SEQUENCIA, TIPO, SEQUENCIA_TIPO__ANO },
				new String[] { DefaultMessages.get("SEQUENCIA") + " " + DefaultMessages.get("ANO"), DefaultMessages.get("TIPO") + " "
										+ DefaultMessages.get("ANO"), DefaultMessages.get("MANUAL"), DefaultMessages.get("SEQUENCIA"), DefaultMessages.get("TIPO"),
										DefaultMessages.get("SEQUENCIA") + " " + DefaultMessages.get("TIPO") + " " + DefaultMessages.get("ANO")});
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
