/*
 * Builds one preview view per workbook sheet, in the order the workbook lists them, each named
 * after its sheet. Rows are copied in order, the view's column count is widened to each row's last
 * cell number, and cells are turned into strings for display. Any IOException while opening or
 * reading the workbook is rethrown as a BusinessRuntimeException with the
 * NAO_FOI_POSSIVEL_IMPORTAR message.
 */
package com.belrifen.antara.system.script.importer.preview;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.exporter.genericxls.ExcelFactoryHelper;
import com.belrifen.exporter.genericxls.GenericCell;
import com.belrifen.exporter.genericxls.GenericRow;
import com.belrifen.exporter.genericxls.GenericSheet;
import com.belrifen.exporter.genericxls.GenericWorkbook;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ExcelImportPreviewGenerator implements ImportPreviewGenerator {

    private File file;

    public ExcelImportPreviewGenerator(File file) {
        this.file = file;
    }

    public List<ImportPreviewView> generatePreview() {
        try {
            // The factory helper picks the reader that matches the file before the workbook is
            // opened.
            GenericWorkbook workbook = ExcelFactoryHelper.createFactory(file).createWorkbook(file);            
            List<ImportPreviewView> views = new ArrayList<ImportPreviewView>();
            for (GenericSheet sheet : workbook.sheets()) {
                views.add(createView(workbook, sheet));
            }
            return views;

        } catch (IOException e) {
            throw new BusinessRuntimeException(I18nMessage.create().concatI18n("NAO_FOI_POSSIVEL_IMPORTAR").end(), e);
        }
    }

    private ImportPreviewView createView(GenericWorkbook workbook, GenericSheet sheet) {
        ImportPreviewView view = new ImportPreviewView(sheet.getName());
        createRows(sheet, view);
        return view;
    }

    private void createRows(GenericSheet sheet, ImportPreviewView view) {
        for (GenericRow row : sheet.rows()) {
            ImportPreviewRow rowView = view.createRow();
            // The row is created first, so even a row with no cells still takes its place in the
            // view.
            view.updateColumnCount(row.getLastCellNum());
            createCells(row, rowView);
        }
    }

    private void createCells(GenericRow row, ImportPreviewRow rowView) {
        // Cells are numbered by their position in the iteration, starting at 0, not by any index
        // stored on the cell.
        int columnCount = 0;
        for (GenericCell cell : row.cells()) {
            rowView.createCell(columnCount++, extractCellValue(cell));
        }
    }

    /**
     * Returns null for a null cell and for any cell type other than the two handled here.
     */
    private String extractCellValue(GenericCell cell) {
        if (cell != null) {
            // 0 = numeric cell
            if (cell.getCellType() == 0) {
                Double value = cell.getNumericCellValue();
                if (value != null) {
                    // Double.toString keeps the decimal part, so a cell holding 3 shows as "3.0".
                    return value.toString();
                }
            // 1 = string cell
            } else if (cell.getCellType() == 1) {
                return cell.getStringCellValue();
            }
        }
        return null;
    }
}
