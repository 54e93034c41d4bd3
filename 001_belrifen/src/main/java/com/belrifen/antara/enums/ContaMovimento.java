/*
 * Two account filters stored as T and M.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ContaMovimento implements EnumDomain {

	/**
	 * The label is resolved once, when the enum class is initialised, so toString keeps returning
	 * that text even if messages or locale change later.
	 */
	CONTAS_COM_SALDO_OU_MOVIMENTO("T", DefaultMessages.get("CONTAS_COM_SALDO_OU_MOVIMENTO")),
	CONTAS_COM_MOVIMENTO("M", DefaultMessages.get("CONTAS_COM_MOVIMENTO"));

	private String value;
	private String meaning;

	private ContaMovimento(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * The Domain receives the constants themselves as values, while its labels are looked up again
	 * on each call.
	 */
	public static Domain contaMovimento() {
		return new Domain(new ContaMovimento[] { CONTAS_COM_SALDO_OU_MOVIMENTO, CONTAS_COM_MOVIMENTO },
				new String[] { DefaultMessages.get("CONTAS_COM_SALDO_OU_MOVIMENTO"), DefaultMessages.get("CONTAS_COM_MOVIMENTO") });
	}

	public String getValue() {
		return this.value;
	}

	public String toString() {
		return this.meaning;
	}
	
}
