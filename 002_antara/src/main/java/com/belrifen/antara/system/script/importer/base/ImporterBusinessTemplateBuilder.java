/*
 * Assembles an ImporterBusinessTemplate from a script. The constructor derives the field list from
 * the script's columns, withFixedField then turns named fields into fixed values, and build hands
 * back the same instance that has been edited all along. The template is stamped with the user
 * string "importador" and linked to the script it was built from.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;
import com.belrifen.antara.system.script.importer.ImporterScriptData;
import com.belrifen.antara.system.script.importer.ValueType;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ImporterBusinessTemplateBuilder {

    private ImporterBusinessTemplate result = new ImporterBusinessTemplate();


    public static ImporterBusinessTemplateBuilder create(String templateName, ImporterScriptData script) {
        return new ImporterBusinessTemplateBuilder(templateName, script);
    }

    public ImporterBusinessTemplateBuilder(String templateName, ImporterScriptData script) {
        result.setTemplateName(templateName);
        result.setUsuarioStamp("importador");
        result.setImporterScriptData(script);
        result.setFields(new ArrayList<>());
        // one column-mapped field per script column, numbered from 1
        AtomicInteger sequence = new AtomicInteger(1);
        // The script's column list must be non-null because it is iterated directly; an empty list
        // gives a template with no fields.
        script.getColumns().forEach(column -> result.getFields().add(
                new ConfigurationFieldDataBuilder(result)
                        .withSequence(sequence.getAndIncrement())
                        .withName(column.getFieldName())
                        .column()
                        .build()
        ));
    }

    public ImporterBusinessTemplateBuilder withFixedField(String fieldName, String fixedValue) {
        // Matches each field by exact name, so duplicate names are all updated and an unknown name
        // is ignored; sequence numbers stay as the constructor set them.
        result.getFields()
                .stream()
                .filter(fieldData -> fieldData.getFieldName().equals(fieldName))
                .forEach(field -> {
                    field.setValueType(ValueType.FIXED);
                    field.setValue(fixedValue);
                });
        return this;
    }

    public ImporterBusinessTemplate build() {
        return result;
    }

}
