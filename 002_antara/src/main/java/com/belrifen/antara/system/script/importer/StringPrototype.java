/*
 * Reads a text field from a row. Until assignValue is called, readFrom returns ValueHolder.NULL;
 * after that it wraps the value read from the row together with the field and the row.
 */
package com.belrifen.antara.system.script.importer;

public class StringPrototype implements Prototype {

    private Value value;
    private MetadataField field;

    public StringPrototype(MetadataField field) {
        this.field = field;
    }

    @Override
    public void assignValue(Value value) {
       this.value = value;
    }

    @Override
    public ValueHolder readFrom(Row row) {
        if (value==null) return ValueHolder.NULL;
        return new ValueHolder( value.getValue(row), field, row.getRow());
    }
}
