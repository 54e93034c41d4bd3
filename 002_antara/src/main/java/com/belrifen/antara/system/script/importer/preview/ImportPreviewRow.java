/*
 * Holds preview cells in insertion order and finds them by column number.
 */
package com.belrifen.antara.system.script.importer.preview;

import java.util.ArrayList;
import java.util.List;

/**
 * Representa um linha da planilha para imprimir o preview do arquivo a ser
 * importado.
 */
public class ImportPreviewRow {

	private List<ImportPreviewCell> cells = new ArrayList<ImportPreviewCell>();

	public ImportPreviewCell createCell(int columnNumber, String value) {
		ImportPreviewCell cell = new ImportPreviewCell();
		cell.setColumn(columnNumber);
		cell.setValue(value);
		cells.add(cell);
		return cell;
	}
	
	/**
	 * A linear search that returns the first cell with that column, so a later cell with a
	 * duplicate column number is never found. A missing column yields NULL_CELL rather than null.
	 */
	public ImportPreviewCell getCellByColumn(int column) {
	    for (ImportPreviewCell cell : cells) {
	        if (cell.getColumn() == column) {
	            return cell;
	        }
	    }
	    return ImportPreviewCell.NULL_CELL;
	}

	/**
	 * Shared placeholder returned for rows past the end of a view: every lookup gives NULL_CELL,
	 * and adding a cell throws.
	 */
	public static final ImportPreviewRow NULL_ROW = new ImportPreviewRow() {
		@Override
		public ImportPreviewCell createCell(int columnNumber, String value) {
			throw new UnsupportedOperationException("Null row");
		}
		
		@Override
		public ImportPreviewCell getCellByColumn(int column) {
		    return ImportPreviewCell.NULL_CELL;
		}
	};
}
