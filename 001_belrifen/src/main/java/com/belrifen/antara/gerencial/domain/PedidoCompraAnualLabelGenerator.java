/*
 * Labels each section of the yearly purchase chart with its key and its value as a grouped amount
 * with two decimals.
 */
package com.belrifen.antara.gerencial.domain;

import java.io.Serializable;
import java.text.AttributedString;
import java.text.DecimalFormat;

import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.data.general.PieDataset;

class PedidoCompraAnualLabelGenerator implements PieSectionLabelGenerator, Serializable {

    public String generateSectionLabel(PieDataset dataset, Comparable key) {
        String result = null;
        if (dataset != null) {

        // The value is printed and reparsed as a Double. For example, key K with 1234567.5 gives K
        // = $1,234,567.50 under a default locale that groups with commas.
        result = key + " = $" +
                 new DecimalFormat("##,###,##0.00").format(
                         new Double(dataset.getValue(key).toString())).toString();
        }
        return result;
    }

    public AttributedString generateAttributedSectionLabel(PieDataset dataset,
            Comparable key) {
        return null;
    }
}
