/*
 * Pie-section label generator that writes "key = $value" with two decimals and grouped thousands.
 * For example, key 2020 and value 1500 give "2020 = $1,500.00", using default-locale separators. A
 * null dataset gives a null label, and attributed labels are always null.
 */
package com.belrifen.antara.gerencial.domain;

import java.io.Serializable;
import java.text.AttributedString;
import java.text.DecimalFormat;

import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.data.general.PieDataset;

class CompraAnualLabelGenerator implements PieSectionLabelGenerator,
		Serializable {

	public String generateSectionLabel(PieDataset dataset, Comparable key) {
		String result = null;
		if (dataset != null) {
			result = key + " = $"
					+ new DecimalFormat("##,###,##0.00").format(new Double(dataset.getValue(key).toString()));
		}
		return result;
	}

	public AttributedString generateAttributedSectionLabel(PieDataset dataset,
			Comparable key) {
		return null;
	}
}
