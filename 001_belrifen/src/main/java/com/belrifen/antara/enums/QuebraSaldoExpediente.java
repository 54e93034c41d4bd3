/*
 * Two grouping options, PRODUTO ("P") and EXPEDIENTE ("E"), with labels resolved once at class
 * initialization. quebraConsultaSaldoExpediente wraps them in a Domain for selection.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum QuebraSaldoExpediente implements EnumDomain {
	
	PRODUTO("P", DefaultMessages.get("PRODUTO")),
	EXPEDIENTE("E", DefaultMessages.get("EXPEDIENTE"));
	
	private String value;
	
	private String meaning;
	
	private QuebraSaldoExpediente(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		return meaning;
	}
	
	/**
	 * Looks the labels up again on each call, listing them in the same order as the constants
	 * array.
	 */
	public static Domain quebraConsultaSaldoExpediente() {
        return new Domain( 
        				   new QuebraSaldoExpediente[] {PRODUTO, EXPEDIENTE},
        	               new String[] {DefaultMessages.get("PRODUTO"), DefaultMessages.get("EXPEDIENTE")});
    }
}
