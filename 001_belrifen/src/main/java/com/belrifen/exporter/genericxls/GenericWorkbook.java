/*
 * Wraps a POI workbook as the entry point of the generic layer: it hands out sheet, font and style
 * wrappers and writes the whole workbook to a stream.
 */
package com.belrifen.exporter.genericxls;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class GenericWorkbook {

	private final Workbook workbook;

	public GenericWorkbook(Workbook workbook) {
		this.workbook = workbook;
	}

	public Workbook getExcelObject() {
		return workbook;
	}

	public List<GenericSheet> sheets() {
		// A snapshot in sheet order; sheets created later are not in the returned list.
		List<GenericSheet> sheets = new ArrayList<GenericSheet>();
		for (Sheet sheet : workbook) {
			sheets.add(new GenericSheet(sheet));
		}
		return sheets;
	}

	public GenericSheet getSheetAt(int index) {
		return new GenericSheet(workbook.getSheetAt(index));
	}

	public GenericSheet createSheet(String name) {
		return new GenericSheet(workbook.createSheet(name));
	}

	/**
	 * Each call adds a new font to the workbook rather than reusing one.
	 */
	public GenericFont createFont() {
		return new GenericFont(workbook.createFont());
	}

	public GenericCellStyle createCellStyle() {
		return new GenericCellStyle(workbook.createCellStyle());
	}

	public void write(OutputStream outputStream) throws IOException {
		// Leaves the stream open; the caller closes it.
		workbook.write(outputStream);
	}
}
