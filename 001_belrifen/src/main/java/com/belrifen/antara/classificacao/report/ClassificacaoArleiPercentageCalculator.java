/*
 * JasperReports crosstab percentage calculator that returns value divided by total times 100, or
 * null when the total is zero.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import net.sf.jasperreports.crosstabs.fill.JRPercentageCalculator;
import net.sf.jasperreports.engine.fill.JRCalculable;

public class ClassificacaoArleiPercentageCalculator implements JRPercentageCalculator {

	@Override
	public Object calculatePercentage(JRCalculable valueCalculable, JRCalculable totalValueCalculable) {

		// Both values must be non-null Numbers; for example, 25 of 200 divides to 0.125 at scale 8
		// and then scales to 12.5.
		if (((Number) totalValueCalculable.getValue()).doubleValue() != 0) {
			return DecimalUtil.multiplicar(
					DecimalUtil.dividir((Number) valueCalculable.getValue(), (Number) totalValueCalculable.getValue(), 8),
					100D,
					8);
		}

		return null;
	}



}
