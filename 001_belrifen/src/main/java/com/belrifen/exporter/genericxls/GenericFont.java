/*
 * Wraps a POI font from GenericWorkbook.createFont, which GenericCellStyle.setFont unwraps to
 * apply.
 */
package com.belrifen.exporter.genericxls;

import org.apache.poi.ss.usermodel.Font;

public class GenericFont {

	private final Font font;

	public GenericFont(Font font) {
		this.font = font;
	}

	public Font getExcelObject() {
		return font;
	}

	public void setBold(boolean bold) {
		font.setBold(bold);
	}
}
