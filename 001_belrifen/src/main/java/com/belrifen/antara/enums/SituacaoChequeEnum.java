/*
 * Represents printed and not-printed states with no separate code: the stored value is the
 * translated text fixed at class initialization, so getValue depends on the message text rather
 * than on a fixed code.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * The constructor stores the translated label in both value and meaning, so toString returns
 * the label.
 */
public enum SituacaoChequeEnum implements EnumDomain{ 
    NAO_IMPRESSO				(DefaultMessages.get("NAO_IMPRESSO")),	// 0
    IMPRESSO					(DefaultMessages.get("IMPRESSO"));		// 1
    	
	private String value;
	private String meaning;
	SituacaoChequeEnum(String value){
		this.value=value;
		this.meaning=value;
	}
	/**
	 * Offers both states in declaration order, re-reading the same two message keys for the
	 * labels.
	 */
	public static Domain getDomainSituacaoCheque() {
		return new Domain(new SituacaoChequeEnum[]{NAO_IMPRESSO, IMPRESSO}, new String[] {DefaultMessages.get("NAO_IMPRESSO"), DefaultMessages.get("IMPRESSO")});	
	}
	public String getValue() {
		return this.value;
	}
    public String toString(){
          return meaning;
    }

}
