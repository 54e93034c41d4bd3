/*
 * Two date modes for open receivable titles, period "P" and limit "L"; toString translates the
 * stored key through DefaultMessages on each call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoDataTituloAbertoReceberEnum implements EnumDomain{
	
	PERIODO("P", "PERIODO"),
	LIMITE("L", "LIMITE");
	
	private String value;
	private String meaningKey;
	
	TipoDataTituloAbertoReceberEnum(String value,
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
