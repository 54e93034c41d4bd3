/*
 * Supplies the same stored string for every row, ignoring the row it is given.
 */
package com.belrifen.antara.system.script.importer;

public class FixedValue implements Value {

    private String value;

    public FixedValue(String value) {
        this.value = value;
    }

    @Override
    public String getValue(Row row) {
        return value;
    }
}
