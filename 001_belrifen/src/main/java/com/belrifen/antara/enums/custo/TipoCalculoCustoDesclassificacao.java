/*
 * Selects how declassification cost is computed, either as a percentage ("P") or as a product
 * value in currency ("V").
 */
package com.belrifen.antara.enums.custo;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoCalculoCustoDesclassificacao implements EnumDomain {
	/**
	 * The label is translated during class initialization and toString returns that stored text.
	 */
	PERCENTUAL("P",DefaultMessages.get("PERCENTUAL")),
	PRODUTO_VALOR_MOEDA("V",DefaultMessages.get("PRODUTO_VALOR_MOEDA"));

	private final String meaning;

	private final String value;

	TipoCalculoCustoDesclassificacao( String value, String meaning ) {
		this.meaning = meaning;
		this.value = value;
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
