/*
 * Pie label generator that writes each slice as its key, " = $" and its value with grouping and
 * two decimals, e.g. 1234567.5 as "1,234,567.50"; a null dataset gives no label.
 */
package com.belrifen.antara.gerencial.domain;

import java.io.Serializable;
import java.text.AttributedString;
import java.text.DecimalFormat;

import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.data.general.PieDataset;

class ProdutoMaisVendidoCustomLabelGenerator implements PieSectionLabelGenerator, Serializable {
	public String generateSectionLabel(PieDataset dataset, Comparable key) {

		String result = null;
		if (dataset != null) {
			result = key + " = $" + (new DecimalFormat("##,###,##0.00")).format(new Double(dataset.getValue(key).toString()));
		}
		return result;
	}

	public AttributedString generateAttributedSectionLabel(PieDataset dataset, Comparable key) {

		return null;
	}

}
