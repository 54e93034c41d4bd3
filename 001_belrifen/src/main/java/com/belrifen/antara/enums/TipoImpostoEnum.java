/*
 * Lists tax kinds with numeric codes held as strings ("1" to "20") and a message key; getValue
 * gives the code, getMeaning the raw key, toString the DefaultMessages text for that key, and
 * getCdImposto the code as an Integer.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoImpostoEnum  implements EnumDomain {

	/**
	 * A key may differ from its constant name: SEST_SENAT uses "SEST/SENAT".
	 */
	ICMS("1", "ICMS")
	,ICMS_ST("2", "ICMS_ST")
	,IPI("3", "IPI")
	,COFINS("4", "COFINS")
	,PIS("5", "PIS")
	,CSLL("6", "CSLL")
	,ISSQN("7", "ISSQN")
	,FUNRURAL("8", "FUNRURAL")
	,IRRF("9", "IRRF")
	,CONTRIBUICAO_SOCIAL("10", "CONTRIBUICAO_SOCIAL")
	,INSS("11", "INSS")
	,SEST_SENAT("12", "SEST/SENAT")
	,IMPOSTO_IMPORTACAO("13", "IMPOSTO_IMPORTACAO")
	,PIS_RETIDO("14", "PIS_RETIDO")
	,COFINS_RETIDO("15", "COFINS_RETIDO")
	,CSLL_RETIDO("16", "CSLL_RETIDO")
	,IVA("17", "IVA")
	,IVA_RETIDO("18", "IVA_RETIDO")
	,CEDULAR("19", "CEDULAR")
	,ISR("20", "ISR");

	private String value;
	private String meaning;
	
	private TipoImpostoEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	public String getValue() {
		return value;
	}
	
	public String getMeaning() {
		return meaning;
	}
	
	public String toString() {
		return DefaultMessages.get(meaning);
	}
	
	/**
	 * Parses the string code, so SEST_SENAT's "12" yields 12.
	 */
	public Integer getCdImposto() {
		return new Integer(value);
	}
}
