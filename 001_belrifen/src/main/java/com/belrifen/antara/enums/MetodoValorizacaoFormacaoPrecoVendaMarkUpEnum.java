/*
 * Codes the two ways a markup sale price is valued, "P" for PERCENTUAL_LUCRO and "V" for
 * VALOR_DE_MERCADO, and tells callers which figure each method leaves to be calculated.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum MetodoValorizacaoFormacaoPrecoVendaMarkUpEnum implements EnumDomain {

	PERCENTUAL_LUCRO("P","LUCRO"),
	VALOR_DE_MERCADO("V", "VALOR_MERCADO");


	private String value;
	private String meaning;

	private MetodoValorizacaoFormacaoPrecoVendaMarkUpEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	public String toString() {
		return DefaultMessages.get(meaning);
	}

	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}

	/**
	 * Linear lookup by code; returns null when no constant matches, including for a null argument.
	 */
	public static MetodoValorizacaoFormacaoPrecoVendaMarkUpEnum value(String value) {
		for(MetodoValorizacaoFormacaoPrecoVendaMarkUpEnum bean: values())
			if(bean.getValue().equals(value))
				return bean;
		return null;
	}

	/**
	 * True only for PERCENTUAL_LUCRO: when the price comes from a profit percentage, the market
	 * value is the derived figure.
	 */
	public boolean calcularValorMercado() {
		return PERCENTUAL_LUCRO == this;
	}

	/**
	 * True only for VALOR_DE_MERCADO, the mirror case, where the profit margin in the simulation
	 * is derived instead.
	 */
	public boolean calcularPeMargemLucroSimulacao() {
		return VALOR_DE_MERCADO == this;
	}


}
