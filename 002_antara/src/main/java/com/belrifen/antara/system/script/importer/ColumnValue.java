/*
 * Resolves a value by reading the cell at a fixed column index from each row.
 */
package com.belrifen.antara.system.script.importer;

public class ColumnValue implements Value {

    private int column;

    public ColumnValue(int column) {
        this.column = column;
    }

    @Override
    public String getValue(Row row) {
        return row.getValueAt(column);
    }
}
