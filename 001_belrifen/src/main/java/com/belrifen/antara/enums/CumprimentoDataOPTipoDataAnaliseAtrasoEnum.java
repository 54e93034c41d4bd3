/*
 * Four date bases for delay analysis, coded E, C, O and P. They use the same codes and keys as
 * CumprimentoDataOPTipoDataEnum, without DATA_ENCERRAMENTO.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum CumprimentoDataOPTipoDataAnaliseAtrasoEnum implements EnumDomain {
		
	/**
	 * Labels are fetched once when the class initialises, so toString returns text fixed at that
	 * point.
	 */
	DATA_ENTREGA_PEDIDO("E", DefaultMessages.get("DATA_ENTREGA_PEDIDO")),
	DATA_CONFIRMACAO("C", DefaultMessages.get("DATA_CONFIRMACAO")),
	DATA_ENTREGA_ORIGINAL("O", DefaultMessages.get("DATA_ENTREGA_ORIGINAL")),
    DATA_ENTREGA_PREVISTA("P", DefaultMessages.get("DATA_ENTREGA_PREVISTA"));
	
	private String value;
	private String meaning;

	private CumprimentoDataOPTipoDataAnaliseAtrasoEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	public String getValue() {
		return this.value;
	}

	public String toString() {
		return this.meaning;
	}

}
