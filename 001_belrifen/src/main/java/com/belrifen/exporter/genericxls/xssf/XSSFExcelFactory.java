/*
 * Overrides only the newWorkbook hook, so created workbooks are xlsx while reading keeps the
 * parent's format detection.
 */
package com.belrifen.exporter.genericxls.xssf;

import com.belrifen.exporter.genericxls.GenericExcelFactory;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Fabrica de planilhas xlsx.
 */
public class XSSFExcelFactory extends GenericExcelFactory {

	@Override
	protected Workbook newWorkbook() {
		return new XSSFWorkbook();
	}
}
