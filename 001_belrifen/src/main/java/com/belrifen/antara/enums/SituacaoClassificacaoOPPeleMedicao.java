/*
 * Maps the two-letter codes PE, CO and CA to pending, confirmed and cancelled states; getMeaning
 * translates the message key on each call, and toString delegates to it.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoClassificacaoOPPeleMedicao implements EnumDomain {
	PENDENTE				("PE", "PENDENTE"),
	CONFIRMADA				("CO", "CONFIRMADA"),
	CANCELADA				("CA", "CANCELADA"),
	;
	
	private String value;
	private String meaning;
	
	SituacaoClassificacaoOPPeleMedicao(String value, String meaning) {
		this.value = value;
		this.meaning=meaning;
	}
	
	public String getValue() {
		return this.value;
	}
	
	public String getMeaning() {
		return DefaultMessages.get(meaning);
	}
	
	public String toString(){
		return getMeaning();
	}

}
