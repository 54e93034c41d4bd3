/*
 * Builds one delimited text line. Each column is preceded by the separator, and toString closes
 * the line with a final separator and CRLF, so columns a and b with "|" give "|a|b|\r\n".
 */
package com.belrifen.antara.util.financeiro;

public class LineWriter {
    private String separator;
    private StringBuilder builder = new StringBuilder();

    public LineWriter(String separator) {
        this.separator = separator;
    }

    public LineWriter appendColumn(String value) {
        builder.append(separator).append(defaultValue(value, ""));
        return this;
    }

    /**
     * The value is written as given, untrimmed and unlimited; a null is appended as the text
     * "null".
     */
    public LineWriter appendNull(String value) {
        builder.append(separator).append(value);
        return this;
    }

    public LineWriter appendColumnSemSeparador(String value) {
        builder.append(defaultValue(value, ""));
        return this;
    }

    private String defaultValue(String value, String defaultValue) {
        // Null becomes empty, longer values are cut to their first 254 characters, and every value
        // is trimmed.
        return value == null ? defaultValue : value.length() > 254 ? value.substring(0,254).trim() : value.trim();
    }


    @Override
    public String toString() {
        return builder.toString() + separator + "\r\n";
    }

    public String toStringSemSeparador() {
        return builder.toString() + "\r\n";
    }

}
