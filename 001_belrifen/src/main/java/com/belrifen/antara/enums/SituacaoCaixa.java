/*
 * Maps the codes A, F and C to open, closed and cancelled states; each label is translated once
 * during enum class initialization, and toString returns that stored text.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoCaixa implements EnumDomain{ 
    ABERTA					("A", DefaultMessages.get("ABERTA")),
    FECHADA					("F", DefaultMessages.get("FECHADA")),
    CANCELADA				("C", DefaultMessages.get("CANCELADA"));

    	
	private String value;
	private String meaning;
	SituacaoCaixa(String value, String meaning){
		this.value=value;
		this.meaning=meaning;
	}
	
	/**
	 * Re-reads the same three keys, in declaration order, rather than reusing the stored labels.
	 */
	public static Domain situacaoCaixa(){
		return new Domain(new SituacaoCaixa[]{ABERTA, FECHADA, CANCELADA}, new String[] {DefaultMessages.get("ABERTA"), DefaultMessages.get("FECHADA"), DefaultMessages.get("CANCELADA")});
	}

	public String getValue() {
		return this.value;
	}
	public String toString(){
		  return meaning;
	}

}
