package com.belrifen.antara.system.script.importer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * This class is our object whihc will hold the object metadata
 */
public class ObjectMetadata {

    private Map<String, MetadataField> fields = new HashMap<>();
    private String objectName;
    private Map<String, Prototype> fieldMap = new HashMap<>();
    /**
     * Always the default factory. No setter exists to swap it.
     */
    private PrototypeFactory prototypeFactory = new DefaultPrototypeFactory();

    /**
     * Simple constructor which expects our fields metadata
     *
     * @param objectName
     * @param fields
     */
    public ObjectMetadata(String objectName, MetadataField[] fields) {
        this.objectName = objectName;
        for (MetadataField structureField : fields) {
            // Duplicate names keep the last field given.
            this.fields.put(structureField.getName(), structureField);
        }
    }

    /**
     * Returns a field
     *
     * @param fieldName
     * @return
     */
    public MetadataField getField(String fieldName) {
        return fields.get(fieldName);
    }


    /**
     * Returns the object name
     *
     * @return
     */
    public String getObjectName() {
        return objectName;
    }

    /**
     * Returns all mapped fields names
     *
     * @return
     */
    Set<String> getFields() {
        // A live key view of the map, so callers must not modify it.
        return fields.keySet();
    }

    /**
     * Returns a single property prototype
     *
     * @param fieldName
     * @return
     */
    public Prototype getPropertyPrototype(String fieldName) {
        // Builds one prototype per name and caches it, so a Value assigned once stays with it. An
        // unknown name yields a null field passed to the factory.
        if (!fieldMap.containsKey(fieldName)) {
            MetadataField field = getField(fieldName);
            Prototype prototype = prototypeFactory.createPrototype(field);
            fieldMap.put(fieldName, prototype);
        }
        return fieldMap.get(fieldName);
    }
}
