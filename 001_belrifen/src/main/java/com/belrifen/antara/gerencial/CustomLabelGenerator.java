/*
 * Builds pie section labels from a message-bundle prefix, the section key and the section value
 * formatted as currency.
 */
package com.belrifen.antara.gerencial;

import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.text.AttributedString;
import java.text.DecimalFormat;

import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.data.general.PieDataset;

public class CustomLabelGenerator implements PieSectionLabelGenerator, Serializable 
{
    public CustomLabelGenerator()
    {
        super();
    }

    public String generateSectionLabel(PieDataset dataset, Comparable key) 
    {
        String result = null;
        if (dataset != null) 
        {
            // The value is read as a string and parsed back into a Double before formatting. For
            // example, 1234.5 under key 3 gives the bundle text, then "3 = $1,234.50" when the
            // default locale uses commas for grouping.
            result =  DefaultMessages.get("DIA") + " " + key + " = $" + new DecimalFormat("##,###,##0.00").format(new Double(dataset.getValue(key).toString()));
        }
        return result;
    }

    public AttributedString generateAttributedSectionLabel(PieDataset dataset, Comparable key) {
        return new AttributedString("XXXX");
    }

}
