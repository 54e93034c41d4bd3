/*
 * Maps the stored codes S, N and C to three constants whose message keys are translated by
 * toString on each call; origemRegistroPlanoEstoqueFuturo offers all three with labels in
 * declaration order.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SimNaoComSenhaEnum implements EnumDomain {
    SIM						("S"	,"SIM"),	// 0
    NAO						("N"	,"NAO"),	// 1
    NAO_COM_SENHA			("C"	,"NAO_COM_SENHA");			// 2
	
	private String value;
	private String meaning;
	SimNaoComSenhaEnum(String value, String meaning){
		this.value=value;
		this.meaning=meaning;
	}

	public static Domain origemRegistroPlanoEstoqueFuturo() {
		return new Domain(new SimNaoComSenhaEnum[]{SIM, NAO, NAO_COM_SENHA}, new String[] {DefaultMessages.get("SIM"), DefaultMessages.get("NAO"), DefaultMessages.get("NAO_COM_SENHA")});
	}
	public String getValue() {
		return this.value;
	}
	
    public String toString(){
          return DefaultMessages.get(meaning);
    }

	/**
	 * Compares codes case-sensitively, so null or an unknown code such as "c" matches nothing and
	 * yields null.
	 */
	public static SimNaoComSenhaEnum value(String value) {
		for(SimNaoComSenhaEnum objEnum : values()) {
			if(objEnum.getValue().equals(value))
				return objEnum;
		}
		return null;

	}
}
