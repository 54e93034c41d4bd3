/*
 * Operational-cost types whose labels are resolved from DefaultMessages once, when the enum loads,
 * so toString returns that fixed text.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoCustoOperacionalEnum implements EnumDomain{
	CUSTO_POR_AREA("1",DefaultMessages.get("CUSTO_POR_AREA")),
	CUSTO_POR_MINUTO("2",DefaultMessages.get("CUSTO_POR_MINUTO"));
	
	private String value;
	private String meaning;
	
	TipoCustoOperacionalEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	/**
	 * Builds a fresh Domain of codes "1" and "2" with newly looked-up labels on each call.
	 */
	public static Domain tipoCustoOperacional() {
		return new Domain(new String[]{"1", "2"}, new String[]{DefaultMessages.get("CUSTO_POR_AREA"), DefaultMessages.get("CUSTO_POR_MINUTO")});
	}
	
	/**
	 * Any code other than "1", including unknown codes, yields CUSTO_POR_MINUTO; a null argument
	 * throws NullPointerException.
	 */
	public static TipoCustoOperacionalEnum getFromValue(String value) {
		if (value.equals("1"))
			return CUSTO_POR_AREA;
		return CUSTO_POR_MINUTO;
	}
	
	@Override
	public String getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		return meaning;
	}
}
