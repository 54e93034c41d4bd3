/*
 * Two options coded "R" and "D", each keeping a message key that is resolved on demand. Helpers
 * swap one option for the other, map a DebitoCredito to an option, and look an option up by code.
 * tipoValorFluxo offers the same pair as a Domain keyed by the raw code strings.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum ReceitaDespesa implements EnumDomain {
	
	RECEITA("R", "RECEITA"),
	DESPESA("D", "DESPESA");
	
	private String value;
	private String meaning;

	private ReceitaDespesa(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	@Override
	public String getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
	
	public String getMeaning(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
	
	/**
	 * Returns the opposite constant; null input gives null.
	 */
	public static ReceitaDespesa invert(ReceitaDespesa receitaDespesa) {
		if (receitaDespesa != null) {
			if (ReceitaDespesa.RECEITA == receitaDespesa) {
				return ReceitaDespesa.DESPESA;
			} else if (ReceitaDespesa.DESPESA == receitaDespesa) {
				return ReceitaDespesa.RECEITA;
			}
		}
		return null;
	}
	
	/**
	 * Converts the raw code with DebitoCredito.value and delegates to fromDebitoCredito.
	 */
	public static ReceitaDespesa fromDmDebitoCredito(String dmDebitoCredito) {
		return fromDebitoCredito(DebitoCredito.value(dmDebitoCredito));
	}
	
	public static ReceitaDespesa fromDebitoCredito(DebitoCredito debitoCredito) {
		// The null check is needed because switching on a null enum throws NullPointerException.
		// DEBITO maps to DESPESA, CREDITO maps to RECEITA, and any other constant falls through to
		// null.
		if(debitoCredito != null) {
			switch(debitoCredito) {
			case DEBITO: return DESPESA;
			case CREDITO: return RECEITA;
			}
		}
		return null;
	}
	
	/**
	 * Calls equals on the constants' codes, so null or any code other than "R" or "D" returns
	 * null.
	 */
	public static ReceitaDespesa value(String value)
	{
		if (RECEITA.getValue().equals(value))
		{
			return RECEITA;
		}
		else if (DESPESA.getValue().equals(value))
		{
			return DESPESA;
		}
		else
		{
			return null;
		}
	}
	
    /**
     * @return Tipo de valor do fluxo de caixa: Receita e Despesa
     */
    public static Domain tipoValorFluxo()
    {
        // These codes must stay equal to the constants' values so that a selected code maps back
        // through value.
        return new Domain(
        		new String[]{"R", "D"},
        		new String[]{DefaultMessages.get("RECEITA"), DefaultMessages.get("DESPESA")}
        		);
    }
	
}
