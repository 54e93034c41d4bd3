/*
 * Builds a DecimalFormat for a unit of measure with thousands grouping, adding fixed decimal
 * places only when the unit accepts decimals.
 */
package com.belrifen.antara.materiais.estoque;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.text.DecimalFormat;

public final class UnidadeMedidaFormatFactory {

	/**
	 * Cria um formatador de acordo com UnidadeMedida informada.
	 */
	public static DecimalFormat createFormat(UnidadeMedida unidadeMedida) {
		String pattern = "#,##0";
		if ("S".equals(unidadeMedida.getDmAceitaDecimais())
				&& unidadeMedida.getNrDigitoDecimal() != null
				&& unidadeMedida.getNrDigitoDecimal().intValue() > 0) {
			// With a digit count of 3 the loop appends three zeros, giving "#,##0.000"; a null or
			// 0 count keeps "#,##0".
			pattern = "#,##0.";
			for (int i = 0; i < unidadeMedida.getNrDigitoDecimal().intValue(); i++) {
				pattern = pattern.concat("0");
			}
		}
		return new DecimalFormat(pattern);
	}

}
