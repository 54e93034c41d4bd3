/*
 * Supplies an in-memory set of rows to importer code as a Source. The script name, template name,
 * field names and title header all return null.
 */
package com.belrifen.antara.system.script.importer;

import java.util.function.Consumer;

public class ArraySource implements Source {

    private Row[] rows;

    public ArraySource(Row... rows) {
        this.rows = rows;
    }

    @Override
    public String getScriptName() {
        return null;
    }


    @Override
    public String getTemplateName() {
        return null;
    }

    @Override
    public String getFieldNameAt(int column) {
        return null;
    }

    @Override
    public Row getTitleHeader() {
        return null;
    }

    @Override
    public void forEach(Consumer<Row> action) {
        // A null or empty array makes forEach do nothing; otherwise rows are visited in array
        // order. Calling the constructor with no arguments gives an empty array.
        if (rows != null && rows.length > 0) {
            for (Row row : rows) {
                action.accept(row);
            }
        }
    }
}
