package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;
import java.util.Objects;

public enum TipoPedido implements EnumDomain {

	PRE_PEDIDO("1", "PRE_PEDIDO"),
	
	PEDIDO("2", "PEDIDO"),
	
	TODOS(null, "TODOS");
	
	private String value;
	
	private String meaningKey;
	
	
	private TipoPedido(String value, String meaningKey){
		this.value = value;
		this.meaningKey = meaningKey;
	}
	
	@Override
	public String getValue() {
		return this.value;
	}
	
	@Override
	public String toString(){
		return DefaultMessages.get(meaningKey);
	}
	
	
	public static Domain tipoPedido() {
		return new Domain(new String[] {PRE_PEDIDO.getValue(), PEDIDO.getValue()}, new String[] {DefaultMessages.get("PRE_PEDIDO"), DefaultMessages.get("PEDIDO")});
	}

	public String getMeaning(Locale locale) {
		return DefaultMessages.get(meaningKey, locale);
	}


	
	public static TipoPedido value(String value){
		for(TipoPedido objEnum : values()){
			// TODOS has a null value
			if(Objects.equals(objEnum.getValue(), value)){
				return objEnum;
			}
		}
		return null;
	}
}
