/*
 * Four mixture cost types, each with a stored code and a message key that toString resolves.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * 
 * Enum com tipos valor para uma mistura
 *
 */
public enum TipoValorCustoMistura implements EnumDomain {

	/**
	 * Codes begin at "1" here, while TipoValorCustoDemonstrativoEnum gives CUSTO_MOVIMENTO "0".
	 * The codes of the two enums therefore cannot be swapped for each other.
	 */
	CUSTO_MOVIMENTO("1", "CUSTO_MOVIMENTO"),
	CUSTO_MEDIO("2", "CUSTO_MEDIO"),
	VALOR_REPOSICAO("3", "VALOR_REPOSICAO"),
	VALOR_ULTIMA_COMPRA("4", "VALOR_ULTIMA_COMPRA"), ;

	private String value;
	private String meaning;


	private TipoValorCustoMistura(String value, String meaning) {

		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}

}
