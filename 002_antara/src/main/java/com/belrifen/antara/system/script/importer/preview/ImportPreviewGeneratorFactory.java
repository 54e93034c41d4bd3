/*
 * Chooses the preview generator for a file from its extension, compared without regard to case:
 * xls and xlsx go to the Excel generator, and csv goes to the CSV generator.
 */
package com.belrifen.antara.system.script.importer.preview;

import java.io.File;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;

public class ImportPreviewGeneratorFactory {

    public static ImportPreviewGenerator create(File file) {
        if (isExcel(file)) {
            return new ExcelImportPreviewGenerator(file);

        } else if (isCsv(file)) {
            return new CSVImportPreviewGenerator(file);

        } else {
            // Any other extension, such as txt, fails with that extension in the message.
            throw new UnsupportedOperationException("Unsupported format: " + FilenameUtils.getExtension(file.getName()));
        }
    }

    private static boolean isExcel(File file) {
        String extension = FilenameUtils.getExtension(file.getName());
        // "Data.XLSX" counts as Excel because the comparison ignores case.
        return StringUtils.equalsIgnoreCase(extension, "xls") || StringUtils.equalsIgnoreCase(extension, "xlsx");
    }

    private static boolean isCsv(File file) {
        return StringUtils.equalsIgnoreCase(FilenameUtils.getExtension(file.getName()), "csv");
    }

}
