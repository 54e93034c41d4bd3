/*
 * Formats a pie section label as the section key followed by its value as a dollar amount.
 */
package com.belrifen.antara.gerencial.domain;

import java.io.Serializable;
import java.text.AttributedString;
import java.text.DecimalFormat;

import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.data.general.PieDataset;

class RankingComprasClientesLabelGenerator implements PieSectionLabelGenerator, Serializable {
    
	public RankingComprasClientesLabelGenerator() {
    }

    public String generateSectionLabel(PieDataset dataset, Comparable key) {

        String result = null;
        if (dataset != null) {
            // The value is turned into a Double through toString, then given two decimals with
            // grouping. Under key A, 1234.5 gives "A = $1,234.50" where the locale uses those
            // separators.
            result = key + " = $" + new DecimalFormat("##,###,##0.00").format(new Double(dataset.getValue(key).toString()));
        }
        return result;

    }

	@Override
	public AttributedString generateAttributedSectionLabel(PieDataset dataset, Comparable key) {
		// No attributed label is supplied.
		return null;
	}
    
    
}
