package com.belrifen.antara.gerencial.report;

/**
 * Text cell value, used for cells that show no number.
 */
public class StringValue implements Value<String> {

    /**
     * May hold null; the constructor makes no check.
     */
    private String value;

    public StringValue(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
