/*
 * Wraps a POI sheet and hands out GenericRow wrappers for existing or newly created rows.
 */
package com.belrifen.exporter.genericxls;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Planilha; itera apenas as linhas existentes.
 */
public class GenericSheet implements Iterable<GenericRow> {

	private final Sheet sheet;

	public GenericSheet(Sheet sheet) {
		this.sheet = sheet;
	}

	public Sheet getExcelObject() {
		return sheet;
	}

	public String getName() {
		return sheet.getSheetName();
	}

	public List<GenericRow> rows() {
		// Builds a fresh list on every call, so rows created while looping are not seen, and each
		// call allocates new wrappers.
		List<GenericRow> rows = new ArrayList<GenericRow>();
		for (Row row : sheet) {
			rows.add(new GenericRow(row));
		}
		return rows;
	}

	@Override
	public Iterator<GenericRow> iterator() {
		// Iterates that snapshot, so a for-each over the sheet is unaffected by rows added
		// meanwhile.
		return rows().iterator();
	}

	/** null se a linha nao existe. */
	public GenericRow getRow(int index) {
		Row row = sheet.getRow(index);
		return row == null ? null : new GenericRow(row);
	}

	public GenericRow createRow(int index) {
		return new GenericRow(sheet.createRow(index));
	}

	public void autoSizeColumn(int column) {
		sheet.autoSizeColumn(column);
	}
}
