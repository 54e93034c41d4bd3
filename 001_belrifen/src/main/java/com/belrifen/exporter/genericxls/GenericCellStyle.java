/*
 * Wraps a POI cell style made by GenericWorkbook.createCellStyle; setFont attaches the raw font
 * held by a GenericFont.
 */
package com.belrifen.exporter.genericxls;

import org.apache.poi.ss.usermodel.CellStyle;

public class GenericCellStyle {

	private final CellStyle style;

	public GenericCellStyle(CellStyle style) {
		this.style = style;
	}

	public CellStyle getExcelObject() {
		return style;
	}

	public void setFont(GenericFont font) {
		style.setFont(font.getExcelObject());
	}
}
