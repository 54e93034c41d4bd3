/*
 * Open versus closed production orders, coded A and E. The message keys OP_ABERTAS and
 * OP_ENCERRADAS differ from the constant names and are looked up each time toString runs.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum CumprimentoDataOPTipoRepEnum implements EnumDomain {
	
	ORDENS_PRODUCOES_ENCERRADAS("E", "OP_ENCERRADAS"),
	ORDENS_PRODUCOES_ABERTAS("A", "OP_ABERTAS");
	
	private String value;
	private String meaningKey;
	
	private CumprimentoDataOPTipoRepEnum(String value, String meaningKey) {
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
