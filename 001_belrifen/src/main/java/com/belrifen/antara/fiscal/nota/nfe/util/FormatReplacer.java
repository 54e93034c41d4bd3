/*
 * Formats a numeric value as fixed-decimal text, always with a '.' separator, then hands that text
 * to a delegate Replacer for substitution.
 */
package com.belrifen.antara.fiscal.nota.nfe.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.apache.commons.lang.StringUtils;

public class FormatReplacer implements Replacer {

    private Replacer delegate;
    private DecimalFormat format;

    public FormatReplacer(Replacer delegate, int decimals) {
        if (decimals > 0) {
            // For decimals 2, rightPad("0.", 4, '0') gives pattern 0.00, so 3.456 prints as 3.46.
            String pattern = StringUtils.rightPad("0.", 2 + decimals, '0');
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
            decimalFormatSymbols.setDecimalSeparator('.');
            this.format = new DecimalFormat(pattern, decimalFormatSymbols);
        } else {
            // Zero or negative decimals print a whole number, e.g. 7.6 becomes 8.
            this.format = new DecimalFormat("#0");
        }

        this.delegate = delegate;
    }

    @Override
    public String replace(String originalText, String toReplace, Object replacement) {
        // DecimalFormat.format rejects null, so a possibly empty field needs OptionalReplacer
        // around this.
        return delegate.replace(originalText, toReplace, this.format.format(replacement));
    }
}
