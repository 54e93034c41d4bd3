/*
 * Picks a Prototype for a metadata field by its Java type. Strings, four numeric wrapper types and
 * Joda LocalDate each map to a small inner factory that wraps the field. A null field gets a
 * NullPrototype instead.
 */
package com.belrifen.antara.system.script.importer;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

public class DefaultPrototypeFactory implements PrototypeFactory {

    private Map<Class<?>, PrototypeFactory> factories;

    public DefaultPrototypeFactory() {
        factories = new HashMap<>();

        factories.put(String.class, new StringPrototypeFactory());
        // Integer, Double, Long and Float all produce NumberPrototype, and each entry gets its own
        // factory instance.
        factories.put(Integer.class, new NumberPrototypeFactory());
        factories.put(Double.class, new NumberPrototypeFactory());
        factories.put(Long.class, new NumberPrototypeFactory());
        factories.put(Float.class, new NumberPrototypeFactory());
        factories.put(LocalDate.class, new LocalDatePrototypeFactory());

    }

    @Override
    public Prototype createPrototype(MetadataField field) {

        if (field == null) {
            return new NullPrototype();
        }

        // The lookup uses the exact Class as the HashMap key, so field.getType() must be one of
        // the six registered classes; a subclass does not match.
        return factories.get(field.getType())
                .createPrototype(field);
    }


    class StringPrototypeFactory implements PrototypeFactory {

        @Override
        public Prototype createPrototype(MetadataField field) {
            return new StringPrototype(field);
        }
    }

    class NumberPrototypeFactory implements PrototypeFactory {
        @Override
        public Prototype createPrototype(MetadataField field) {
            return new NumberPrototype(field);
        }
    }

    class LocalDatePrototypeFactory implements PrototypeFactory {
        @Override
        public Prototype createPrototype(MetadataField field) {
            return new LocalDatePrototype(field);
        }
    }
}
