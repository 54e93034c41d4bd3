/*
 * Gives four indicators one-letter codes (D, R, P, N) and a meaning string identical to the
 * constant name. Without a toString override, toString returns the constant name, and no method
 * maps a code back to a constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum TipoIndicadorSituacaoValorDemonstracaoResultadoExercicioEnum implements EnumDomain {

	DESPESA_OU_VALOR_REDUTORA_LUCRO("D", "DESPESA_OU_VALOR_REDUTORA_LUCRO")
	,RECEITA_OU_VALOR_INCREMENTO_LUCRO("R", "RECEITA_OU_VALOR_INCREMENTO_LUCRO")
	,SUBTOTAL_TOTAL_POSITIVO("P", "SUBTOTAL_TOTAL_POSITIVO")
	,SUBTOTAL_TOTAL_NEGATIVO("N", "SUBTOTAL_TOTAL_NEGATIVO");
	
	
	private String value;
	private String meaning;
	
	private TipoIndicadorSituacaoValorDemonstracaoResultadoExercicioEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}

	public String getMeaning() {
		return meaning;
	}
	
}
