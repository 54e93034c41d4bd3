/*
 * Checks numeric text by running the parse function given by the factory and turning a
 * NumberFormatException into a format error on the cell.
 */
package com.belrifen.antara.system.script.importer.validation;

import com.belrifen.antara.system.script.importer.ScriptColumnDefinition;
import com.belrifen.antara.system.script.importer.app.desktop.ScriptImportPreviewCell;

import java.util.function.Consumer;

public class NumberParseCellValueParseValidator implements CellValueParseValidator {

    /**
     * Supplied as Integer, Long, Float or Double parsers by the factory; any parsed value is
     * thrown away.
     */
    private Consumer<String> parseFunction;

    public NumberParseCellValueParseValidator (Consumer<String> parseFunction) {
        this.parseFunction = parseFunction;
    }

    @Override
    public void validate(ScriptImportPreviewCell cell) {

        try { 
            // Only NumberFormatException is caught: "12a" on an Integer column sets the error,
            // while any other exception propagates.
            parseFunction.accept(cell.getValue());
        }
        catch (NumberFormatException e) {

            ScriptColumnDefinition column = 
                cell.getField()
                    .getColumnDefinition()
                    .orElse(null);

            cell.setErros(
                "Column "+column.getDescription()+" incorrect format to "+column.getType()
            );
        }
    }

}
