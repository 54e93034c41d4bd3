/*
 * Maps the codes D, C and L to typed, cancelled and released states, translating the message key
 * on each toString; isLiberado is true only for LIBERADO.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoDeliverySheet implements EnumDomain {
	DIGITADO ("D", "DIGITADO"),
	CANCELADO ("C", "CANCELADO"),
	LIBERADO ("L", "LIBERADO")
	;
	
	private String value;
	private String meaning;
	
	SituacaoDeliverySheet(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return this.value;
	}
	
	public String toString(){
		return DefaultMessages.get(meaning);
	}

	public boolean isLiberado() {
		return LIBERADO.equals(this);
	}

}
