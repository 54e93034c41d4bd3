/*
 * Defines when commission is paid: on receipt or on billing. pagamentoComissao builds a Domain of
 * both constants with their labels, and value maps a stored code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoPagamentoComissao implements EnumDomain {

	RECEBIMENTO("R", "RECEBIMENTO"),
	FATURAMENTO("F", "FATURAMENTO");

	private String value;
	private String meaning;
	
	private TipoPagamentoComissao(String value, String meaning){
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * The labels are looked up by the same keys the constants hold and are listed in constant
	 * order, so index 0 is RECEBIMENTO and its label.
	 */
	public static Domain pagamentoComissao() {
		return new Domain(new TipoPagamentoComissao[]{TipoPagamentoComissao.RECEBIMENTO, TipoPagamentoComissao.FATURAMENTO}, new String[]{DefaultMessages.get("RECEBIMENTO"), DefaultMessages.get("FATURAMENTO")});
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString(){
		return DefaultMessages.get(meaning);
	}

	public String getMeaning(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}

	
	/**
	 * Matches against the code, not the label, and returns null for an unknown or null code.
	 */
	public static TipoPagamentoComissao value(String value){
		for(TipoPagamentoComissao objEnum : values()){
			if(objEnum.getValue().equals(value)){
				return objEnum;
			}
		}
		return null;
	}
	
}
