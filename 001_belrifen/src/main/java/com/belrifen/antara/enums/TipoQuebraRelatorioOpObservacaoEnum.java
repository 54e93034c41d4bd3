/*
 * Offers two orderings, day then order (coded DO) or order then day (coded OD). toString and
 * quebra both build the same " - "-joined labels from message keys. value maps a code back to its
 * constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoQuebraRelatorioOpObservacaoEnum implements EnumDomain {
	
	DIA_OP("DO", "DIA_OP"), 
	OP_DIA("OD", "OP_DIA");

	private String value;
	private String meaning;
	
	TipoQuebraRelatorioOpObservacaoEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}
	
	public String toString() {
		// DIA_OP joins the DIA and ORDEM_PRODUCAO messages with " - ", and OP_DIA reverses them.
		// The meaning fallback below is reached only by a constant without a case.
		switch (this) {
			case DIA_OP: return DefaultMessages.get("DIA") 
				                + " - " + DefaultMessages.get("ORDEM_PRODUCAO");
			case OP_DIA: return DefaultMessages.get("ORDEM_PRODUCAO") 
				                + " - " + DefaultMessages.get("DIA");
		}
		return DefaultMessages.get(meaning);
	}
	
	/**
	 * Builds the labels separately from toString, so the two have to change together.
	 */
	public static Domain quebra() {
		return new Domain(new TipoQuebraRelatorioOpObservacaoEnum[]{DIA_OP, OP_DIA}, 
				new String[]{DefaultMessages.get("DIA") + " - " + DefaultMessages.get("ORDEM_PRODUCAO"), DefaultMessages.get("ORDEM_PRODUCAO") + " - " + DefaultMessages.get("DIA")});
	}
	
	/**
	 * Returns null for an unknown or null code.
	 */
	public static TipoQuebraRelatorioOpObservacaoEnum value(String value){
		for (TipoQuebraRelatorioOpObservacaoEnum objEnum : TipoQuebraRelatorioOpObservacaoEnum.values()){
			if (objEnum.getValue().equals(value)){
				return objEnum;
			}
		}
		return null;
	}
}
