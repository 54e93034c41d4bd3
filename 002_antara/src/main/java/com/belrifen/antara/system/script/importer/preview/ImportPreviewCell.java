package com.belrifen.antara.system.script.importer.preview;

import java.io.Serializable;

/**
 * One cell of the preview of a file to import: its column number and the text read there.
 */
public class ImportPreviewCell implements Serializable {

	private int column;

	private String value;

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Stands for a column the row doesn't have: its value is null, and writes to it throw so they
	 * are not silently lost.
	 */
	public static final ImportPreviewCell NULL_CELL = new ImportPreviewCell() {

		@Override
		public void setColumn(int column) {
			throw new UnsupportedOperationException("Null cell");
		}

		@Override
		public void setValue(String value) {
			throw new UnsupportedOperationException("Null cell");
		}
	};
}
