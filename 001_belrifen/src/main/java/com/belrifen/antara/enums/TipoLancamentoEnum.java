/*
 * Two entry kinds with codes "L" and "P" and message keys; toString resolves the key with the
 * default lookup, toString(Locale) with a given Locale, and value decodes a code, returning null
 * for null or unknown input.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoLancamentoEnum implements EnumDomain {

	LANCAMENTO("L", "LANCAMENTO")
	,PRE_LANCAMENTO("P", "PRE_LANCAMENTO");
	
	private String value;
	private String meaning;
	
	private TipoLancamentoEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}
	
	public String toString(Locale locale) {
		return DefaultMessages.get(this.meaning, locale);
	}

	public static TipoLancamentoEnum value(String value) {
		for(TipoLancamentoEnum objEnum : TipoLancamentoEnum.values()) {
			if(objEnum.getValue().equals(value)) {
				return objEnum;
			}
		}
		return null;
	}
	
	/**
	 * Unlike enums that pass constants, this Domain gets the raw codes "L" and "P" with labels in
	 * the same order, so the two arrays must stay aligned.
	 */
	public static Domain tipoLancamentoDomain() {
		return new Domain(new String[]{"L", "P"}
                         ,new String[]{
                        		 DefaultMessages.get("LANCAMENTO")
                                ,DefaultMessages.get("PRE_LANCAMENTO")
                         }
                         );
	}
}
