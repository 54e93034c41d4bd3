/*
 * Six resolution options, each holding a numeric string code and a message key that is resolved on
 * each toString call. value maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ResolucaoQualidade implements EnumDomain {
	/**
	 * Codes do not follow declaration order, so ordinal() and values() positions differ from the
	 * codes; for example, "3" is REPROCESSO_SIMPLES at ordinal 4.
	 */
	ACEITAR("1", "ACEITE_AUTOMATICO"),
	REJEITAR("2", "REJEITAR"),
	APROVADO_SUPERIOR("5", "APROVADO_SUPERIOR"),
	REDESTINO("4", "REDESTINO"),
	REPROCESSO_SIMPLES("3","REPROCESSO_SIMPLES"),
	REPROCESSO_COMPLETO("6","REPROCESSO_COMPLETO")
	;
	
	private final String value;
	
	private final String meaning;
	
	private ResolucaoQualidade(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	@Override
	public String getValue() {
		return this.value;
	}
	
	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}

	/**
	 * Null or unknown codes return null.
	 */
	public static ResolucaoQualidade value(String value) {
		for (ResolucaoQualidade objEnum : ResolucaoQualidade.values()) {
			if (objEnum.getValue().equals(value)) {
				return objEnum;
			}
		}
		return null;
	}
	
}
