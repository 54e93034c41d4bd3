/*
 * Lists the cash flow period types. Each pairs a one-letter stored code, returned by getValue,
 * with a message key whose localized text toString looks up through DefaultMessages, using the
 * default locale unless a locale is given.
 */
package com.belrifen.antara.financeiro.fluxocaixa.report;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoPeriodoFluxoCaixa implements EnumDomain {

	MENSAL("M", "MENSAL"),
	BIMESTRAL("B", "BIMESTRAL"),
	TRIMESTRAL("T", "TRIMESTRAL"),
	SEMESTRAL("S", "SEMESTRAL"),
	ANUAL("A", "ANUAL");
	
	private String value;
	private String meaning;
	
	TipoPeriodoFluxoCaixa(String value, String meaning){
		this.value = value;
		this.meaning = meaning;
	}
	
	
	@Override
	public String getValue(){
		return this.value;
	}
	
	
	@Override
	public String toString(){
		return toString(Locale.getDefault());
	}
	
	
	public String toString(Locale locale){
		return DefaultMessages.get(this.meaning, locale);
	}
	
}
