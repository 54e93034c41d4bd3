/*
 * Checks one preview cell's raw text against the column definition that its field names in the
 * template's script data, and records the first failure on the cell through setErros. The checks
 * run in a fixed order: missing column, empty value in a required column, length, and then the
 * type check from CellValueParseValidatorFactory for non-empty values only. Each earlier failure
 * returns before the later checks run.
 */
package com.belrifen.antara.system.script.importer.validation;

import com.belrifen.antara.system.script.importer.ConfigurationFieldData;
import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;
import com.belrifen.antara.system.script.importer.ScriptColumnDefinition;
import com.belrifen.antara.system.script.importer.app.desktop.ScriptImportPreviewCell;

import org.apache.commons.lang.StringUtils;

public class CellValueParseValidation {

    public static void validate(ScriptImportPreviewCell cell) { 

        ConfigurationFieldData field = cell.getField();
        ImporterBusinessTemplate template = field.getImporterBusinessTemplate();

        // orElse(null) turns an unknown field name into the "does not exist" branch below instead
        // of an exception.
        ScriptColumnDefinition column = template.getImporterScriptData()
            .getColumn (field.getFieldName())
            .orElse(null);

        if (column != null) {

            // StringUtils.isEmpty counts both null and "" as empty, so an empty optional value
            // passes here and also skips the type parse below.
            if (StringUtils.isEmpty(cell.getValue()) && column.isRequired())  {
                cell.setErros("Column " + field.getFieldName() + " cannot be null");
                return;
            }

            if (maxSizeExceeded(cell, column)) {
                cell.setErros("Column " + field.getFieldName() + " size exceeded");
                return;
            }

             if (StringUtils.isNotEmpty(cell.getValue())) {
                CellValueParseValidator validator = CellValueParseValidatorFactory.create (column);
                validator.validate(cell);
             }
            
        }
        else  {
            cell.setErros("Column " + field.getFieldName() + " does not exist!");
            return;
        }
    }   

    /**
     * Exceeded only when a max size is set and the value is longer: with max 5, "abcde" passes and
     * "abcdef" fails; a null value never exceeds.
     */
    private static boolean maxSizeExceeded (ScriptImportPreviewCell cell, ScriptColumnDefinition column) {

        if (column.getMaxSize() != null) {
            if (cell.getValue() != null) {
                return (column.getMaxSize() < cell.getValue().length());
            }
        }

        return false;
    }

  
}
