package com.belrifen.exporter.genericxls;

import com.belrifen.exporter.genericxls.xssf.XSSFExcelFactory;

import java.io.File;

public class ExcelFactoryHelper {

	/** Fabrica conforme a extensao do arquivo: xlsx ou xls. */
	public static GenericExcelFactory createFactory(File file) {
		// The check ignores case, so "REPORT.XLSX" gets xlsx. Any other name, even one without an
		// extension, gets the xls factory.
		return file.getName().toLowerCase().endsWith(".xlsx") ? createXlsxFactory() : new GenericExcelFactory();
	}

	public static GenericExcelFactory createXlsxFactory() {
		return new XSSFExcelFactory();
	}
}
