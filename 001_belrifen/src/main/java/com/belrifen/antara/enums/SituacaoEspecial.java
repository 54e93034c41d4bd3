/*
 * Maps the digit codes 0 to 4 to five special company events; the labels are translated once
 * during enum class initialization, and toString returns the stored text.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoEspecial implements EnumDomain{
    ABERTURA							("0"	,DefaultMessages.get("ABERTURA")), 
    CISAO								("1"	,DefaultMessages.get("CISAO")), 
    FUSAO								("2"	,DefaultMessages.get("FUSAO")), 
    INCORPORACAO						("3"	,DefaultMessages.get("INCORPORACAO")), 
    EXTINCAO							("4"	,DefaultMessages.get("EXTINCAO")); 
    	
	private String value;
	private String meaning;
	SituacaoEspecial(String value, String meaning){
		this.value=value;
		this.meaning=meaning;
	}
	/**
	 * Pairs the five constants, in declaration order, with labels re-read from the same keys used
	 * in the constructor calls.
	 */
	public static Domain situacaoEspecial() {
		return new Domain(new SituacaoEspecial[]{ABERTURA, CISAO, FUSAO, INCORPORACAO, EXTINCAO}, new String[] {DefaultMessages.get("ABERTURA"), DefaultMessages.get("CISAO"), DefaultMessages.get("FUSAO"), DefaultMessages.get("INCORPORACAO"), DefaultMessages.get("EXTINCAO")});	
	}
	
	public String getValue() {
		return this.value;
	}
	
    public String toString(){
          return meaning;
    }
}
