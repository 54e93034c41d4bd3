/*
 * Maps the two-letter codes CE, CV, CL and PV to four quotation states, each carrying a message
 * key that toString translates through DefaultMessages on every call rather than at class
 * initialization.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoCotacaoControleAlmoxarifado implements EnumDomain {
	COTACAO_ENVIADA							("CE", "COTACAO_ENVIADA"),
	COTACAO_VENCEDORA_A_LIBERAR				("CV", "COTACAO_VENCEDORA_A_LIBERAR"),
	COTACAO_LIBERADA_PARA_PEDIDO			("CL", "COTACAO_LIBERADA_PARA_PEDIDO"),
	PEDIDO_VINCULADO						("PV", "PEDIDO_VINCULADO")
	;
	
	private String value, meaning;
	
	SituacaoCotacaoControleAlmoxarifado(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return this.value;
	}
	
	public String toString(){
		return DefaultMessages.get(meaning);
	}
}
