/*
 * Reads a spreadsheet file into raw previews, one ScriptImportPreview per sheet in workbook order,
 * with each row copied cell by cell as text. No template is attached and no field is resolved.
 * ExcelFactoryHelper picks the workbook factory from the file itself. An IOException while reading
 * becomes a BusinessRuntimeException carrying the NAO_FOI_POSSIVEL_IMPORTAR message key.
 */
package com.belrifen.antara.system.script.importer.app.desktop;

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
import java.util.Iterator;
import java.util.List;

public class ScriptImporterPreviewGenerator implements ImportPreviewGenerator {
    private File file;

    public ScriptImporterPreviewGenerator(File file) {
        this.file = file;
    }

    @Override
    public List<ScriptImportPreview> generatePreview() {
        try {
            GenericWorkbook workbook = ExcelFactoryHelper.createFactory(this.file).createWorkbook(this.file);
            Iterator<GenericSheet> it = workbook.sheets().iterator();

            List<ScriptImportPreview> views = new ArrayList<>();
            while (it.hasNext()) {
                GenericSheet sheet = it.next();
                views.add(createView(workbook, sheet));
            }

            return views;
        } catch (IOException error) {
            throw new BusinessRuntimeException(
                    I18nMessage.create()
                            .concatI18n("NAO_FOI_POSSIVEL_IMPORTAR")
                            .end()
                    , error);
        }

    }

    private ScriptImportPreview createView(GenericWorkbook workbook, GenericSheet sheet) {
        ScriptImportPreview view = new ScriptImportPreview();

        createRows(sheet, view);

        return view;
    }

    private void createRows(GenericSheet sheet, ScriptImportPreview view) {
        Iterator<GenericRow> rowIterator = sheet.rows().iterator();
        while (rowIterator.hasNext()) {
            GenericRow row = rowIterator.next();
            ScriptImportPreviewRow rowView = view.createRow();

            view.updateColumnCount(row.getLastCellNum());

            createCells(row, rowView);
        }
    }

    private void createCells(GenericRow row, ScriptImportPreviewRow rowView) {
        // Cells are placed at consecutive indices from zero in the order cells() yields them, so a
        // cell's position comes from the iteration count rather than from the cell itself.
        int columnCount = 0;
        Iterator<GenericCell> cellIterator = row.cells().iterator();
        while (cellIterator.hasNext()) {
            GenericCell cell = cellIterator.next();
            rowView.createCell(columnCount++, extractCellValue(cell));
        }
    }

    /**
     * A numeric cell becomes the Double's text, so 5 is returned as "5.0"; a string cell is
     * returned as is; a null cell or any other cell type yields null.
     */
    private String extractCellValue(GenericCell cell) {
        if(cell == null)
            return null;

        // 0 = numeric cell, 1 = string cell
        if (cell.getCellType() == 0) {
            Double value = cell.getNumericCellValue();
            if (value != null)
                return value.toString();
        } else if (cell.getCellType() == 1) {
            return cell.getStringCellValue();
        }

        return null;
    }
}
