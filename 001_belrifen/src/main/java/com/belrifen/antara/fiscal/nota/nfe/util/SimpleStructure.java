/*
 * Fixed template text returned unchanged whatever bean is evaluated; XMLParser uses it for tags
 * without ${.
 */
package com.belrifen.antara.fiscal.nota.nfe.util;

public class SimpleStructure implements XMLStructure {

    private final String struct;

    public SimpleStructure(String struct) {
        this.struct = struct;
    }

    @Override
    public String evaluate(Object value) {
        return struct;
    }
}
