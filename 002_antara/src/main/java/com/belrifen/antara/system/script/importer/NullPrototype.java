/*
 * A Prototype that ignores any assigned Value and yields null for every row.
 */
package com.belrifen.antara.system.script.importer;

public class NullPrototype implements Prototype {
    @Override
    public void assignValue(Value value) {
        // Does Nothing
    }

    @Override
    public ValueHolder readFrom(Row row) {
        return null;
    }
}
