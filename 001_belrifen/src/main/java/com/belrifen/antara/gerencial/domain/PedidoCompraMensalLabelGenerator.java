/*
 * Formats each pie slice label as the key, then " = $", then the slice value with two decimals and
 * digit grouping; where commas group digits, a value of 1234.5 shows as "= $1,234.50". A null
 * dataset gives a null label, and no attributed labels are produced.
 */
package com.belrifen.antara.gerencial.domain;

import java.io.Serializable;
import java.text.AttributedString;
import java.text.DecimalFormat;

import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.data.general.PieDataset;

class PedidoCompraMensalLabelGenerator implements PieSectionLabelGenerator, Serializable {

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
