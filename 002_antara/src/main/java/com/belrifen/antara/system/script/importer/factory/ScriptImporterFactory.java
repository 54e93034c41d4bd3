/*
 * Turns an edited import preview into a ScriptImporterTable. The first preview row supplies the
 * column names, every later row becomes a row of cells, and each created object gets the user
 * stamp set through with. Call with before create, since create reads the stored stamp. The stamp
 * stays on the instance between calls, so one factory can build several tables for the same user.
 */
package com.belrifen.antara.system.script.importer.factory;

import com.belrifen.antara.system.script.importer.ScriptImporterCell;
import com.belrifen.antara.system.script.importer.ScriptImporterColumnDefinition;
import com.belrifen.antara.system.script.importer.ScriptImporterRow;
import com.belrifen.antara.system.script.importer.ScriptImporterTable;
import com.belrifen.antara.system.script.importer.preview.ImportPreviewRow;
import com.belrifen.antara.system.script.importer.preview.ImportPreviewView;

import org.joda.time.LocalDateTime;

public class ScriptImporterFactory {

    private String usuarioStamp;

    public ScriptImporterFactory with(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
        return this;
    }

    public ScriptImporterTable create(ImportPreviewView previewTrabalhado) {
        ScriptImporterTable table = new ScriptImporterTable();
        // The preview name serves as both the table name and the file identifier.
        table.setNmTable(previewTrabalhado.getName());
        table.setTxIdentificadorArquivo(previewTrabalhado.getName());
        table.setDtCadastro(new LocalDateTime());
        table.setUsuarioStamp(usuarioStamp);
        createColumns(table, previewTrabalhado);
        createRows(table, previewTrabalhado);
        
        return table;
    }

    private void createColumns(ScriptImporterTable table, ImportPreviewView view) {
        ImportPreviewRow header = view.getColumnRow();
        // One column is created for each counted column even when the header row has fewer cells;
        // a missing header cell comes back as NULL_CELL.
        for (int i = 0; i < view.columnCount(); i++) {
            ScriptImporterColumnDefinition column = new ScriptImporterColumnDefinition();
            column.setNmColumn(header.getCellByColumn(i).getValue());
            column.setUsuarioStamp(usuarioStamp);
            table.addColumn(column);
        }
    }

    private void createRows(ScriptImporterTable table, ImportPreviewView view) {
        // Starts at 1 because row 0 is the header. sqRow keeps the preview index, so a view with a
        // header and two data rows yields rows numbered 1 and 2.
        for (int i = 1; i < view.rowCount(); i++) {
            ScriptImporterRow row = new ScriptImporterRow();
            row.setSqRow(i);
            row.setUsuarioStamp(usuarioStamp);
            // createCells reads row.getTable(), so the row is added to the table before its cells
            // are built.
            table.addRow(row);

            ImportPreviewRow previewRow = view.getRow(i);
            createCells(row, previewRow, view);
        }
    }

    private void createCells(ScriptImporterRow row, ImportPreviewRow previewRow, ImportPreviewView view) {
        for (int i = 0; i < view.columnCount(); i++) {
            ScriptImporterCell cell = new ScriptImporterCell();
            // Cell i is tied to the column at the same position, matching the header order that
            // createColumns built.
            cell.setColumn(row.getTable().getColumnAt(i));
            cell.setTxCellValue(previewRow.getCellByColumn(i).getValue());
            cell.setUsuarioStamp(usuarioStamp);
            row.addCell(cell);
        }
    }
}
