/*
 * Labels each supplier section of the purchase chart with its key and its value as a grouped
 * amount with two decimals; a null dataset yields a null label.
 */
package com.belrifen.antara.gerencial.domain;

import java.io.Serializable;
import java.text.AttributedString;
import java.text.DecimalFormat;

import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.data.general.PieDataset;

class PedidoCompraFornecedoresCustomLabelGenerator implements PieSectionLabelGenerator, Serializable {

    public String generateSectionLabel(PieDataset dataset, Comparable key) {
        String result = null;
        if (dataset != null) {

        // For example, a value of 2500 gives key = $2,500.00 under a default locale that groups
        // with commas.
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
