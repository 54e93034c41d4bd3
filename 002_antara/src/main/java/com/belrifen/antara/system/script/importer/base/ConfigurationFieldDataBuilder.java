/*
 * Fluent builder that fills in one ConfigurationFieldData, created along with the builder. The
 * constructor attaches the template and a fixed user stamp, and the with, column and fixed calls
 * set further properties before build hands the object back.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ConfigurationFieldData;
import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;
import com.belrifen.antara.system.script.importer.ValueType;

/**
 * Builder to create instance of {@link ConfigurationFieldData}
 */

public class ConfigurationFieldDataBuilder {

    /**
     * build returns this same instance rather than a copy, so calls made on the builder after
     * build still change the returned object.
     */
    private ConfigurationFieldData result = new ConfigurationFieldData();


    public static ConfigurationFieldDataBuilder create(ImporterBusinessTemplate importerBusinessTemplate) {
        return new ConfigurationFieldDataBuilder(importerBusinessTemplate);
    }

    public ConfigurationFieldDataBuilder(ImporterBusinessTemplate importerBusinessTemplate) {
        result.setImporterBusinessTemplate(importerBusinessTemplate);
        result.setUsuarioStamp("importador");
    }

    public ConfigurationFieldDataBuilder withSequence(Integer sequence) {
        result.setSequence(sequence);
        return this;
    }

    public ConfigurationFieldDataBuilder withName(String fieldName) {
        result.setFieldName(fieldName);
        return this;
    }

    /**
     * column and fixed both overwrite the value type, so whichever is called last decides it.
     */
    public ConfigurationFieldDataBuilder column() {
        result.setValueType(ValueType.COLUMN);
        return this;
    }

    public ConfigurationFieldDataBuilder fixed(String valor) {
        result.setValueType(ValueType.FIXED);
        return this;
    }

    public ConfigurationFieldData build() {
        return result;
    }
}
