/*
 * Three movement kinds with codes "0", "5" and "9" and labels resolved from DefaultMessages once,
 * when the enum initializes. tipoMovimentoPagForEnum builds a Domain of the constants with labels
 * looked up again at call time, while toString returns the stored label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoMovimentoPagForEnum implements EnumDomain {
	
	INCLUSAO("0", DefaultMessages.get("INCLUSAO")), ALTERACAO("5", DefaultMessages.get("ALTERACAO")), EXCLUSAO(
			"9", DefaultMessages.get("EXCLUSAO"));
	
	private String value;
	private String meaning;
	
	private TipoMovimentoPagForEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	public static Domain tipoMovimentoPagForEnum(){
		return new Domain(
				new TipoMovimentoPagForEnum[]{INCLUSAO, ALTERACAO, EXCLUSAO}, 
				new String[]{DefaultMessages.get("INCLUSAO"),
									DefaultMessages.get("ALTERACAO"),
									DefaultMessages.get("EXCLUSAO")} );
	}
	
	public String getValue() {
		return value;
	}
	
	public String toString() {
		return meaning;
	}

}
