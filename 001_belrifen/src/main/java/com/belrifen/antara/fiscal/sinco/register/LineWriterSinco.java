/*
 * Accumulates register output in one StringBuilder. Columns are concatenated with no separator,
 * and quebraLinha ends a line with CRLF; appendColumnLineFeed does both in one call.
 */
package com.belrifen.antara.fiscal.sinco.register;

public class LineWriterSinco {

    private StringBuilder builder;

    public LineWriterSinco() {
        builder = new StringBuilder();
    }

    public LineWriterSinco appendColumn(String value) {
        builder.append(value);
        return this;
    }

    public LineWriterSinco appendColumnLineFeed(String value) {
        builder.append(value);
        quebraLinha();
        return this;
    }

    public LineWriterSinco quebraLinha() {
        appendColumn("\r\n");
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }

}
