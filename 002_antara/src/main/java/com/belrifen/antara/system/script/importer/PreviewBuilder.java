package com.belrifen.antara.system.script.importer;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is our PreviewBuilder which will take our metadata and source and build a Preview
 */
public class PreviewBuilder {

    private ObjectMetadata metadata;

    /**
     * Private constructor to initialize our builder
     *
     * @param metadata
     */
    private PreviewBuilder(ObjectMetadata metadata) {
        this.metadata = metadata;
    }

    /**
     * Use this method to create a new builderr
     *
     * @param metadata
     * @return
     */
    public static PreviewBuilder create(ObjectMetadata metadata) {
        return new PreviewBuilder(metadata);
    }

    /**
     * Build a preview object from our source
     *
     * @param source
     * @return
     */
    public Preview buildFrom(Source source) {

        // Our return value
        Preview result = new Preview();

        // Get the source data
        source.forEach((row) -> {
            // Get all properties.. BUT WE SHOULD LOOK CAREFULLY TO INCLUDE ONLY NON CONVERTED COLUMNS!
            Map<String, ValueHolder> mappedRow = new HashMap<>();
            // Every field is read for every row. A NullPrototype contributes a null holder, and a
            // conversion failure aborts the whole preview.
            metadata.getFields().forEach((fieldName) -> {
                // Get the property prototype
                Prototype prototype = metadata.getPropertyPrototype(fieldName);
                // read the row...
                mappedRow.put(fieldName, prototype.readFrom(row));
            });

            // put this on the result
            result.add(mappedRow);
        });
        // return the result
        return result;

    }
}
