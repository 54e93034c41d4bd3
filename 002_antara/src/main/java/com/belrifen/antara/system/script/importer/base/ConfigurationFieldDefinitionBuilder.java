/*
 * Turns an ordered list of script column definitions into configuration fields for one template,
 * one field per column. Each field is named after its column, typed as a column value, and tied to
 * the template given at construction.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ConfigurationFieldData;
import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;
import com.belrifen.antara.system.script.importer.ScriptColumnDefinition;
import com.belrifen.antara.system.script.importer.ValueType;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder to create instances of {@link ConfigurationFieldData}
 */

public class ConfigurationFieldDefinitionBuilder {
    private ImporterBusinessTemplate importerBusinessTemplate;

    public ConfigurationFieldDefinitionBuilder(ImporterBusinessTemplate importerBusinessTemplate){
        this.importerBusinessTemplate = importerBusinessTemplate;
    }

    public static ConfigurationFieldDefinitionBuilder create(ImporterBusinessTemplate importerBusinessTemplate){
        return new ConfigurationFieldDefinitionBuilder(importerBusinessTemplate);
    }

    public List<ConfigurationFieldData> from(List<ScriptColumnDefinition> columnsDefinition){
        List<ConfigurationFieldData> fields = new ArrayList<>();
        columnsDefinition.forEach(column-> {
            // The sequence is the column's 1-based list position found through indexOf, so columns
            // [a, b, c] get 1, 2, 3. indexOf uses equals and returns the first match, so two equal
            // definitions both get the earlier position.
            fields.add(buildConfigurationField(column,columnsDefinition.indexOf(column) + 1));
        });
        return fields;
    }

    /**
     * Builds a fresh object for each column rather than sharing one.
     */
    private ConfigurationFieldData buildConfigurationField(ScriptColumnDefinition columnDefinition, int sequence){
        ConfigurationFieldData configFieldData = new ConfigurationFieldData();
        configFieldData.setSequence(sequence);
        configFieldData.setFieldName(columnDefinition.getFieldName());
        configFieldData.setImporterBusinessTemplate(importerBusinessTemplate);
        configFieldData.setValueType(ValueType.COLUMN);
        return configFieldData;
    }


}
