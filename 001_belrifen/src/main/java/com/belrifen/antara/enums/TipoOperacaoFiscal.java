/*
 * Lists the fiscal operation types by one-letter code. value turns a stored code back into a
 * constant and never returns null.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoOperacaoFiscal implements EnumDomain {


	COMPRA("C","COMPRA"),
	DEVOLUCAO("D","DEVOLUCAO"),
	VENDA("V","VENDA"),
	OUTROS("O","OUTROS"),
	TRANSFERENCIA("T", "TRANSFERENCIA");
	
	
	private String value;
	
	private String meaningKey;
	
	
	private TipoOperacaoFiscal(String value, String meaningKey){
		this.value = value;
		this.meaningKey = meaningKey;
	}
	
	
	
	@Override
	public String getValue() {
		return this.value;
	}
	
	
	@Override
	public String toString() {
		return DefaultMessages.get(this.meaningKey);
	}
	
	
	/**
	 * Anything other than "C", "D", "V" or "T" maps to OUTROS, including null and unknown codes.
	 * For example, value("X") and value(null) both return OUTROS.
	 */
	public static TipoOperacaoFiscal value(String value){
		if("C".equals(value))
			return COMPRA;
		if("D".equals(value))
			return DEVOLUCAO;
		if("V".equals(value))
			return VENDA;
		if("T".equals(value))
			return TRANSFERENCIA;
		
		return OUTROS;
	}
	
	
	
}
