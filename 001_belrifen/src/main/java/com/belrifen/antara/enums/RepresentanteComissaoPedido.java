/*
 * Two options coded "1" and "2", held in final fields, whose message keys are resolved through
 * DefaultMessages on each toString call rather than stored as text.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Representante que vai receber a comissão do pedido
 */
public enum RepresentanteComissaoPedido implements EnumDomain {
	REPRESENTANTE_DO_PEDIDO("1", "REPRESENTANTE_DO_PEDIDO"),
	REPRESENTANTES_DO_CLIENTE("2", "REPRESENTANTES_DO_CLIENTE");
	
	private final String value;
	
	private final String meaning;
	
	private RepresentanteComissaoPedido(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}

	@Override
	public String getValue() {
		return this.value;
	}

}
