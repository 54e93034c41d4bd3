/*
 * Wraps a POI cell so callers can read its type and its numeric, text, date or raw value, and can
 * set text and style, without POI types.
 */
package com.belrifen.exporter.genericxls;

import java.util.Date;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.util.NumberToTextConverter;
import org.apache.poi.xssf.usermodel.XSSFCell;

public class GenericCell {

	private final Cell cell;

	public GenericCell(Cell cell) {
		this.cell = cell;
	}

	public Cell getExcelObject() {
		return cell;
	}

	public int getCellNumber() {
		return cell.getColumnIndex();
	}

	/** 0 numerico, 1 texto, 3 vazio, 4 booleano, 5 erro; formulas dao o tipo do resultado. */
	@SuppressWarnings("deprecation")
	public int getCellType() {
		CellType type = cell.getCellType();
		// A formula reports its cached result type instead, so a formula that yields a number
		// reads as 0 like a typed number.
		if (type == CellType.FORMULA) {
			type = cell.getCachedFormulaResultType();
		}
		return type.getCode();
	}

	public Double getNumericCellValue() {
		return cell.getNumericCellValue();
	}

	public String getStringCellValue() {
		return cell.getStringCellValue();
	}

	public Date getDateCellValue() {
		return cell.getDateCellValue();
	}

	/** Numero como gravado na planilha (xlsx) ou como o Excel o mostra sem formato (xls). */
	public String getRawValue() {
		// A stored xlsx value comes straight from the file's text, so 0.1 stays 0.1; other cells
		// render the double as Excel shows it unformatted.
		if (cell instanceof XSSFCell && cell.getCellType() != CellType.FORMULA) {
			return ((XSSFCell) cell).getRawValue();
		}
		return NumberToTextConverter.toText(cell.getNumericCellValue());
	}

	public void setCellValue(String value) {
		cell.setCellValue(value);
	}

	public void setCellStyle(GenericCellStyle style) {
		cell.setCellStyle(style.getExcelObject());
	}
}
