/*
 * Maps the codes S, N and T to three constants whose labels are translated once, when the enum
 * class is initialized, and returned unchanged by toString; value is lenient and never returns
 * null.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SimNaoTerceiros implements EnumDomain{ 

    SIM					("S", DefaultMessages.get("SIM")),
    NAO						("N", DefaultMessages.get("NAO")),
    /**
     * The label joins two translated messages with a hyphen, and simNaoTerceiros rebuilds the same
     * text for its Domain entry.
     */
    TERCEIROS				("T", DefaultMessages.get("SIM")+"-"+DefaultMessages.get("TERCEIROS"));
    
    	
	private String value;
	private String meaning;
	
	SimNaoTerceiros(String value, String meaning){ 
		this.value = value;
		this.meaning=meaning;
	}
	
	public static Domain simNaoTerceiros() {
		return new Domain(new SimNaoTerceiros[]{SIM,NAO,TERCEIROS},new String[] {DefaultMessages.get("SIM"),DefaultMessages.get("NAO"),DefaultMessages.get("SIM")+"-"+DefaultMessages.get("TERCEIROS")});
	}
	

	@Override
	public String getValue() {
		return this.value;
	}
	
	public String toString(){ 
		return meaning;
	}

	/**
	 * Mapeia o valor para o ENUM; qualquer valor desconhecido resulta em TERCEIROS.
	 */
	public static SimNaoTerceiros value(String value) {
		if ("S".equals(value)) {
			return SIM;
		} else if ("N".equals(value)) {
			return NAO;
	}
		return TERCEIROS;
	}

}
