/*
 * Office-expense categories with one-letter codes (import, commissions, transport, bank, other);
 * toString translates meaningKey through DefaultMessages each time it is called, so labels are not
 * cached.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoDespesaExpedienteEnum implements EnumDomain {
	
	IMPORTACAO("I", "IMPORTACAO"),
	COMISSOES("C", "COMISSOES"),
	TRANSPORTES("T", "TRANSPORTES"),
	BANCARIA("B", "BANCARIA"),
	OUTRAS("O", "OUTRAS");
	
	private String value;
	private String meaningKey;
	
	TipoDespesaExpedienteEnum(String value,
	                          String meaningKey) {
		this.value = value;
		this.meaningKey = meaningKey;
	}
	
	@Override
	public String getValue() {
		return this.value;
	}
	
	@Override
	public String toString() {
		return DefaultMessages.get(this.meaningKey);
	}
}
