/*
 * Names where a production order's unit of measure comes from, stored as "TO" or "PE". Both
 * toString forms resolve the same message key, one through DefaultMessages' default lookup and one
 * for an explicit locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum OrigemUnidadeMedidaOP implements EnumDomain {
	TIPO_ORDEM_PRODUCAO("TO", "TIPO_ORDEM_PRODUCAO"),
	PRODUTO_EM_ELABORACAO("PE", "PRODUTO_EM_ELABORACAO");

	private final String value;
	private final String meaning;

	private OrigemUnidadeMedidaOP(String value, String meaning) {
		this.value =  value;
		this.meaning =  meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString(){
		return DefaultMessages.get(this.meaning);
	}

	public String toString(Locale locale){
		return DefaultMessages.get(this.meaning, locale);
	}
}
