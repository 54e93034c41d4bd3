/*
 * Labels slices as the key, then " = $", then the value with two decimals and digit grouping, so
 * 1234.5 reads "= $1,234.50" where commas group digits. The value is parsed from its toString
 * form, and a null dataset gives a null label.
 */
package com.belrifen.antara.gerencial.domain;

import java.io.Serializable;
import java.text.AttributedString;
import java.text.DecimalFormat;

import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.data.general.PieDataset;

class PedidoCompraProdutosCustomLabelGenerator implements PieSectionLabelGenerator, Serializable {

	@Override
	public String generateSectionLabel(PieDataset dataset, Comparable key) {

		String result = null;
		if (dataset != null) {
			result = key + " = $" + new DecimalFormat("##,###,##0.00").format(new Double(dataset.getValue(key).toString()));
		}

		return result;
	}

	@Override
	public AttributedString generateAttributedSectionLabel(PieDataset dataset, Comparable key) {
		return null;
	}
}
