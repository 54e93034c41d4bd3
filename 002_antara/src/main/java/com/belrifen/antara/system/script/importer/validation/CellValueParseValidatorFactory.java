/*
 * Builds the validator for a column. The column's Java type picks a parser-based checker, and a
 * column with a domain definition type gets that checker wrapped so its value must also match a
 * domain option. Unsupported types still get a validator, one that marks the cell as unsupported.
 */
package com.belrifen.antara.system.script.importer.validation;

import com.belrifen.antara.system.script.importer.ScriptColumnDefinition;
import com.belrifen.antara.system.script.importer.app.desktop.ScriptImportPreviewCell;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class CellValueParseValidatorFactory {

    public static CellValueParseValidator create (ScriptColumnDefinition column) {

        Class<?> type = column.getTypeAsClass();
        CellValueParseValidator typeValidator = forType(type);
        
        // The type check is built first so that the domain wrapper can run it before the option
        // lookup.
        if (column.getDomainDefinitionType() != null) {
            return new DomainCellValueParseValidator(typeValidator, column);
        }
    
        return typeValidator;
    }

    private static CellValueParseValidator forType (Class<?> type) {

        
        // Classes are compared by identity, so only the exact classes listed match; int.class, for
        // example, falls through to the unsupported validator.
        if (type == LocalDate.class) {
            return new LocalDateCellValueParseValidator();
        }
        else
        if (type == LocalDateTime.class) {
            return new LocalDateTimeCellValueParseValidator();
        }
        else
        if (type == Integer.class) {
            // Each parser is passed as a Consumer and its result is discarded; only whether it
            // throws matters.
            return new NumberParseCellValueParseValidator (value-> Integer.parseInt (value));
        }
        else
        if (type == Double.class) {
            return new NumberParseCellValueParseValidator (value-> Double.parseDouble (value));
        }
        else
        if (type == Long.class) {
            return new NumberParseCellValueParseValidator (value-> Long.parseLong (value));
        }
        else
        if (type == Float.class) {
            return new NumberParseCellValueParseValidator (value-> Float.parseFloat (value));
        }
        else
        if (type == String.class) {
            // Any text is a valid String, so this validator accepts everything.
            return (cell->{});
        }
        return new UnsupportedTypeValidator();

    }

    private static class UnsupportedTypeValidator implements CellValueParseValidator {

        @Override
        public void validate(ScriptImportPreviewCell cell) {

            // get() requires the field to carry a column definition and throws if it is empty.
            ScriptColumnDefinition columnDefinition = cell.getField().getColumnDefinition().get();

            cell.setErros(
                "Unsupported type "+columnDefinition.getType()+" on "+columnDefinition.getDescription()
            );

        }
    }
}
