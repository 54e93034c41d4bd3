/*
 * Reads an import spreadsheet from an input stream or a file and exposes it as a Source of rows.
 * readIfRequired parses the first sheet lazily and only once, picking up the script and template
 * names, the field-name and title header rows, and every non-empty data row. ExcelRow wraps each
 * sheet row and turns its cells into text. forEach, getTemplateName and getScriptName trigger the
 * read, but getFieldNameAt and getTitleHeader do not, so one of the first three must run before
 * them.
 */
package com.belrifen.antara.system.script.importer;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.exporter.genericxls.GenericCell;
import com.belrifen.exporter.genericxls.GenericRow;
import com.belrifen.exporter.genericxls.GenericSheet;
import com.belrifen.exporter.genericxls.GenericWorkbook;
import com.belrifen.exporter.genericxls.xssf.XSSFExcelFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.apache.poi.ss.usermodel.DateUtil;

public class ExcelSource implements Source {

    private InputStream inputStream;
    private String templateName;
    private String scriptName;
    private Row fieldHeaders;
    private Row titleHeader;

    private List<Row> rows;

    /**
     * Set only after a successful read, so the workbook is parsed at most once per source.
     */
    private boolean readed;


    public ExcelSource(InputStream is) {
        rows = new ArrayList<>();

        readed = false;

        inputStream = is;
    }

    public ExcelSource(File file) {
        rows = new ArrayList<>();

        readed = false;

        try {
            // A missing file is reported as BusinessRuntimeException when the source is
            // constructed, not on the first read.
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            throw new BusinessRuntimeException("Error accessing file", e);
        }

    }

    @Override
    public void forEach(Consumer<Row> action) {
        readIfRequired();

        rows.forEach(action);
    }

    private GenericWorkbook getWorkbook()
            throws IOException {
        XSSFExcelFactory factory = new XSSFExcelFactory();
        return factory.createWorkbook(inputStream);
    }

    private void readIfRequired() {
        if (!readed) {
            try {

                GenericWorkbook workbook = getWorkbook();

                GenericSheet sheet =
                        workbook.getSheetAt(0);

                // Row 1 holds script and template names, row 2 the field names,
                // row 3 the titles; data starts at row 4
                GenericRow scriptImporterRow = sheet.getRow(1);

                // The script name is taken from cell 2 and the template name from cell 4 of that
                // row, both read as strings.
                this.scriptName = scriptImporterRow.getCell(2).getStringCellValue();
                this.templateName = scriptImporterRow.getCell(4).getStringCellValue();
                // Header rows get index 0 because they are not data rows.
                this.fieldHeaders = new ExcelRow(0, sheet.getRow(2));
                this.titleHeader = new ExcelRow(0, sheet.getRow(3));

                // Counts only the rows actually added, so indices stay consecutive. For example,
                // if sheet rows 4 and 6 have cells but row 5 is empty, they get indices 4 and 5.
                AtomicInteger rowNum = new AtomicInteger(4);

                sheet.forEach(row -> {
                    // Skips the header rows and any row without cells.
                    if (row.getRowNumber() >= 4 && row.cellCount() > 0) {
                        rows.add(
                                new ExcelRow(rowNum.getAndIncrement(), row)
                        );
                    }
                });

                readed = true;
            } catch (IOException e) {
                throw new BusinessRuntimeException("Error reading workbook", e);
            }
        }
    }

    class ExcelRow implements Row {

        private GenericRow row;
        private int index;

        public ExcelRow(int index, GenericRow row) {
            this.index = index;
            this.row = row;
        }

        @Override
        public String getValueAt(int column) {
            GenericCell cell = row.getCell(column);

            return getValue(cell);
        }

        @Override
        public int getRow() {
            return index;
        }

        @Override
        public void forEach(Consumer<String> action) {
            row.forEach(cell -> {
                action.accept(getValue(cell));
            });
        }

        @Override
        public void forEachIndexed(BiConsumer<String, Integer> indexedAction) {
            // Pairs each text with the cell's own column number rather than a running count.
            row.forEach(cell -> {
                indexedAction.accept(
                        getValue(cell),
                        cell.getCellNumber()
                );
            });
        }

        private String getValue(GenericCell cell) {
            if (cell != null) {
                // Type 0 is checked for a date format and otherwise returned as its raw value, and
                // type 1 returns the cell text. Any other type, like a missing cell, gives null.
                switch (cell.getCellType()) {
                    case 0:
                        if (DateUtil.isCellDateFormatted(cell.getExcelObject())) {
                            // Date-formatted cells are rendered as day/month/four-digit-year text.
                            return new SimpleDateFormat("dd/MM/yyyy")
                                    .format(cell.getDateCellValue());
                        } else {
                            return cell.getRawValue();
                        }
                    case 1:
                        return cell.getStringCellValue();
                }

            }
            return null;
        }
    }

    @Override
    public String getTemplateName() {
        readIfRequired();

        return templateName;
    }

    @Override
    public String getScriptName() {
        readIfRequired();

        return scriptName;
    }

    @Override
    public String getFieldNameAt(int column) {
        return fieldHeaders.getValueAt(column);
    }

    @Override
    public Row getTitleHeader() {
        return titleHeader;
    }
}
