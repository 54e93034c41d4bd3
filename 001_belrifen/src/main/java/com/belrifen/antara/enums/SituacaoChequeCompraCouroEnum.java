/*
 * Maps the codes E, S, C and P to four states whose labels are translated once at enum class
 * initialization; PENDENTE reads the plural key PENDENTES.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoChequeCompraCouroEnum implements EnumDomain{ 
	EMITIDO				("E",DefaultMessages.get("EMITIDO")),
	ESTORNADO				("S",DefaultMessages.get("ESTORNADO")),
	CANCELADO				("C",DefaultMessages.get("CANCELADO")),
	PENDENTE				("P",DefaultMessages.get("PENDENTES"));
    
    	
	private String value;
	private String meaning;

	SituacaoChequeCompraCouroEnum (String value, String meaning){
		this.value=value;
		this.meaning=meaning;
	}

	/**
	 * Lists the states as EMITIDO, CANCELADO, PENDENTE, ESTORNADO, which is not declaration order,
	 * with each label array entry at the matching position.
	 */
	public static Domain situacaoDomain(){
		return new Domain(new SituacaoChequeCompraCouroEnum[] {EMITIDO, CANCELADO, PENDENTE, ESTORNADO}, new String[] {DefaultMessages.get("EMITIDO"), DefaultMessages.get("CANCELADO"), DefaultMessages.get("PENDENTES"), DefaultMessages.get("ESTORNADO")});
	}
	

	public String getValue() {
		return this.value;
	}
	
    public String toString(){
          return meaning;
    }

}
