/*
 * Makes GenericWorkbook wrappers: new workbooks come from the newWorkbook hook, while reads let
 * POI's WorkbookFactory detect the format from the content.
 */
package com.belrifen.exporter.genericxls;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Cria planilhas novas (xls) e le planilhas existentes em qualquer formato (xls ou xlsx).
 */
public class GenericExcelFactory {

	/**
	 * Subclasses override this to change the format of new workbooks; the default is xls.
	 */
	protected Workbook newWorkbook() {
		return new HSSFWorkbook();
	}

	public GenericWorkbook createWorkbook() {
		return new GenericWorkbook(newWorkbook());
	}

	public GenericWorkbook createWorkbook(InputStream inputStream) throws IOException {
		return new GenericWorkbook(WorkbookFactory.create(inputStream));
	}

	public GenericWorkbook createWorkbook(File file) throws IOException {
		// The stream is closed once the workbook has been read.
		try (InputStream inputStream = new FileInputStream(file)) {
			return createWorkbook(inputStream);
		}
	}
}
