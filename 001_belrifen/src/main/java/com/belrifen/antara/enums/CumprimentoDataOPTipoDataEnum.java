/*
 * Five date bases coded E, C, O, P and F. Each label is fetched from DefaultMessages once at class
 * initialisation, and toString returns it as stored.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum CumprimentoDataOPTipoDataEnum implements EnumDomain {
	
	DATA_ENTREGA_PEDIDO("E", DefaultMessages.get("DATA_ENTREGA_PEDIDO")),
	DATA_CONFIRMACAO("C", DefaultMessages.get("DATA_CONFIRMACAO")),
	DATA_ENTREGA_ORIGINAL("O", DefaultMessages.get("DATA_ENTREGA_ORIGINAL")),
    DATA_ENTREGA_PREVISTA("P", DefaultMessages.get("DATA_ENTREGA_PREVISTA")),
    /**
     * F is the one code absent from CumprimentoDataOPTipoDataAnaliseAtrasoEnum.
     */
    DATA_ENCERRAMENTO("F", DefaultMessages.get("DATA_ENCERRAMENTO"));

	private String value;
	private String meaning;

	private CumprimentoDataOPTipoDataEnum(String value, String meaning) {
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
