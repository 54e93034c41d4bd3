package com.belrifen.antara.system.script.importer;

import org.apache.commons.beanutils.ConvertUtils;

/**
 * Prototype used to convert a generic String value into a valid Number (it could be a Double, a BigDecimal, a Long, an Integer)
 * using Common Beans
 */
public class NumberPrototype implements Prototype {

    private MetadataField field;
    private Value value;

    /**
     * Simple constructor
     *
     * @param field
     */
    public NumberPrototype(MetadataField field) {
        this.field = field;
    }


    @Override
    public void assignValue(Value value) {
        this.value = value;
    }


    @Override
    public ValueHolder readFrom(Row row) {
        // assignValue must run before this, or value is null.
        String stringValue = value.getValue(row);
        return new ValueHolder(ConvertUtils.convert(stringValue, field.getType()), field, row.getRow());
    }
}
