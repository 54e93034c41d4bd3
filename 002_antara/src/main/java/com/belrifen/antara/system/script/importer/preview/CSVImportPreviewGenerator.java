/*
 * Reads a whole CSV file into a single preview view named after the file, with one preview row per
 * CSV row and one cell per value, numbered from 0.
 */
package com.belrifen.antara.system.script.importer.preview;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.reader.CSVReader;
import com.belrifen.reader.FileSource;
import com.belrifen.reader.Row;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;

public class CSVImportPreviewGenerator implements ImportPreviewGenerator {

    private File file;

    public CSVImportPreviewGenerator(File file) {
        this.file = file;
    }

    public List<ImportPreviewView> generatePreview() {
        try {
            CSVReader reader = new CSVReader(new FileSource(file));
            ImportPreviewView view = new ImportPreviewView(file.getName());
            while (reader.nextRow() != null) {
                Row row = reader.currentRow();
                // The column count only grows, so rows of 2, 3 and 1 values leave it at 3.
                view.updateColumnCount(row.getColumnCount());
                ImportPreviewRow rowView = view.createRow();
                for (int i = 0; i < row.getColumnCount(); i++) {
                    rowView.createCell(i, row.getColumn(i));
                }
            }
            // Always a one-element list, matching the list shape that the per-sheet Excel
            // generator returns.
            return Arrays.asList(view);

        } catch (FileNotFoundException e) {
            throw new BusinessRuntimeException(I18nMessage.create().concatI18n("NAO_FOI_POSSIVEL_IMPORTAR").end(), e);
        }
    }
}
