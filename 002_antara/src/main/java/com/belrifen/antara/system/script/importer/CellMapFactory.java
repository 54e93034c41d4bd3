/*
 * Builds the field-name-to-value map for one preview row. Cells with non-empty text are converted
 * by ScriptImporterValueObjectFactory, and addFixedValues can then merge the template's FIXED
 * fields. create returns the same map instance being built, so a later addFixedValues call still
 * changes it.
 */
package com.belrifen.antara.system.script.importer;

import com.belrifen.antara.system.script.importer.app.desktop.ScriptImportPreviewRow;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

public class CellMapFactory {

    private Map<String, Object> result;

    public static CellMapFactory from(ScriptImportPreviewRow row) {
        return new CellMapFactory(row);
    }

    public CellMapFactory(ScriptImportPreviewRow row) {
        result = new HashMap<>();
        result.putAll(createCellMap(row));
    }

    public CellMapFactory addFixedValues(ImporterBusinessTemplate template) {
        // Fixed values are merged last, so a fixed field overrides a row cell with the same field
        // name.
        result.putAll(createFixedValuesMap(template));
        return this;
    }

    public Map<String, Object> create() {
        return result;
    }

    private Map<String, Object> createCellMap(ScriptImportPreviewRow row) {
        // Collectors.toMap throws IllegalStateException if two non-empty cells share a field name.
        // Cells with empty or null values are left out.
        return row.cells().stream()
                .filter(cell -> StringUtils.isNotEmpty(cell.getValue()))
                .collect(
                        Collectors.toMap(
                                cell -> cell.getFieldName(),
                                cell -> ScriptImporterValueObjectFactory.from(cell)
                        )
                );
    }

    private Map<String, Object> createFixedValuesMap(ImporterBusinessTemplate template) {
        return template.getFields().stream()
                .filter(field -> field.getValueType() == ValueType.FIXED)
                .filter(field -> StringUtils.isNotEmpty(field.getValue()))
                .collect(
                        Collectors.toMap(
                                field -> field.getFieldName(),
                                field -> ScriptImporterValueObjectFactory.from(field)
                        )
                );
    }

}
