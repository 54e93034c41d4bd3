/*
 * Identifies the order kind, purchase "C", leather purchase "L" or sale "V", as a code plus a
 * message key. toString and getMeaning translate the key on every call, so labels follow the
 * locale in effect at call time rather than at class loading.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum QualPedidoEnum implements EnumDomain {
	PEDIDO_COMPRA("C", "PEDIDO_COMPRA"),
	PEDIDO_COMPRA_COURO("L", "PEDIDO_COMPRA_COURO"),
    PEDIDO_VENDA("V", "PEDIDO_VENDA");
	
	private String value;
	private String meaning;
	
	/**
	 * 
	 * Retorna o QUAL_PEDIDO correspondente (C, L ou V)
	 * 
	 * @return C, L, V
	 */
	@Override
	public String getValue(){
		return value;
	}
	
	public String toString(){
		return DefaultMessages.get(meaning);
	}

	public String getMeaning(Locale locale){
		return DefaultMessages.get(meaning, locale);
	}

	QualPedidoEnum(String value, String meaning){
		this.value = value;
		this.meaning = meaning;
		
	}

}
