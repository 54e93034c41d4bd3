/*
 * Commission payment basis, service "S" or sale "V", with lookups in both directions.
 * value(String) decodes a stored code. The two domain builders use the same labels but different
 * keys: pagamentoComissao keys the labels by enum constants, while pagamentoComissaoDomain keys
 * them by the raw code strings. Use the builder whose key type the consumer expects.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum PagamentoComissaoEnum implements EnumDomain
{

	SERVICO("S", "SERVICO"),
	VENDA("V", "VENDA");

	private String value;
	private String meaning;

	private PagamentoComissaoEnum(String value, String meaning)
	{

		this.value =  value;
		this.meaning =  meaning;
	}



	public static Domain pagamentoComissao(){
		return new Domain(
				new PagamentoComissaoEnum[]{SERVICO, VENDA},
				new String[] {DefaultMessages.get("SERVICO"), DefaultMessages.get("VENDA")});

	}



	public String getValue()
	{
		return this.value;
	}

	@Override
	public String toString()
	{


		return DefaultMessages.get(this.meaning);
	}


	public String getMeaning(Locale locale)
	{


		return DefaultMessages.get(this.meaning, locale);
	}



	/**
	 * For example, "V" gives VENDA, while "X" or null gives null.
	 */
	public static PagamentoComissaoEnum value(String value){
		for(PagamentoComissaoEnum objEnum : values()){
			if(objEnum.getValue().equals(value)){
				return objEnum;
			}
		}
		return null;
	}


	public static Domain pagamentoComissaoDomain() {
		return new Domain(new String[]{"S", "V"},
				new String[]{DefaultMessages.get("SERVICO"), DefaultMessages.get("VENDA")});
	}
}
