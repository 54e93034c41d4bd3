/*
 * Selects which date a financial record filters on: emission, due date or payment. Each constant
 * also carries a date-field name for títulos a pagar.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoPeriodoFichaFinanceira implements EnumDomain {

	/**
	 * The constructor takes the message key first and the code second, the reverse of the other
	 * enums here.
	 */
	EMISSAO("EMISSAO", "E", "dtEntrada"), 
	VENCIMENTO("VENCIMENTO", "V", "dtVencimento"), 
	PAGAMENTO("PAGAMENTO", "P", "dtPagamento"); 

	
	private String meaning;
	private String value;
	/**
	 * Holds a field name as plain text, for example "dtVencimento", and getDtTituloPagarField
	 * returns it unchanged.
	 */
	private String dtTituloPagarField;
	
	private TipoPeriodoFichaFinanceira(String meaning, String value, String dtTituloPagarField) {
		this.meaning = meaning;
		this.value = value;
		this.dtTituloPagarField = dtTituloPagarField;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}

	public String getMeaning(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}

	public String getDtTituloPagarField() {
		return dtTituloPagarField;
	}

	@Override
	public String getValue() {
		return this.value;
	}

}
