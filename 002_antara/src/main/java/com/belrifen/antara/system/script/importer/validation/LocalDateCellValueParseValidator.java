/*
 * Checks that a cell's text parses as a day/month/year date; if it does not, sets a format error
 * naming the column's description and type.
 */
package com.belrifen.antara.system.script.importer.validation;

import com.belrifen.antara.system.script.importer.ScriptColumnDefinition;
import com.belrifen.antara.system.script.importer.app.desktop.ScriptImportPreviewCell;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

class LocalDateCellValueParseValidator implements CellValueParseValidator {

    @Override
    public void validate(ScriptImportPreviewCell cell) {

        try { 

            // Any exception the parse throws is caught below and reported as a format error.
            DateTimeFormatter dtf = DateTimeFormat.forPattern("dd/MM/yyyy");
            dtf.parseLocalDate(cell.getValue());

        }
        catch (Exception e) {

            // The field must carry a column definition, because its description and type build the
            // message.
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
