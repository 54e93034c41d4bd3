/*
 * Three display scales, each holding a divisor (1, 100 or 1000) and a fixed text label. getValue
 * turns the divisor into its string code ("1", "100" or "1000"). toString(IndiceEconomico) swaps
 * in the index's plural currency name, and format hands amounts with the divisor to DecimalUtil.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ReaisCentenasMilhares implements EnumDomain {

	REAIS(1, "Reais"),
	CENTENAS(100, "Centenas de reais"),
	MILHARES(1000, "Milhares de reais");
	
	private Number value;
	
	private String meaning;
	
	private ReaisCentenasMilhares(Number value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	

	@Override
	public String getValue() {
		return String.valueOf(this.value);
	}

	@Override
	public String toString() {
		return meaning;
	}
	
	/**
	 * Falls back to the fixed label when there is no index or the index has no plural name.
	 * Otherwise REAIS uses that name alone, and the other two constants fill it into the
	 * CENTENAS_DE_X or MILHARES_DE_X message.
	 */
	public String toString(IndiceEconomico indiceEconomico) {
		if (indiceEconomico == null || indiceEconomico.getNmMoedaPlural() == null) {
			return meaning;
		}
		
		if (this == REAIS) {
			return indiceEconomico.getNmMoedaPlural();
		}
		if (this == CENTENAS) {

			return DefaultMessages.formatMessage(DefaultMessages.get("CENTENAS_DE_X"), new String[]{indiceEconomico.getNmMoedaPlural()});
		}
		if (this == MILHARES) {
			return DefaultMessages.formatMessage(DefaultMessages.get("MILHARES_DE_X"), new String[]{indiceEconomico.getNmMoedaPlural()});
		}
		return meaning;
	}

	/**
	 * Null input returns null without calling DecimalUtil.dividir, which otherwise receives the
	 * amount, this constant's divisor and 4.
	 */
	public Double format(Double valor) {
		if (valor == null) {
			return null;
		}
		return DecimalUtil.dividir(valor, value, 4);
	}
}
