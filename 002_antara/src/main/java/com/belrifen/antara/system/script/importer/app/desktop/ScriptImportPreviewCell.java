/*
 * Holds one spreadsheet cell's column number, raw text, target configuration field and error text
 * for preview. NULL_CELL is a shared instance that refuses a column or a value but still accepts a
 * field and errors.
 */
package com.belrifen.antara.system.script.importer.app.desktop;

import com.belrifen.antara.system.script.importer.ConfigurationFieldData;

import java.io.Serializable;

public class ScriptImportPreviewCell implements Serializable{

	private int column;
	
	private String value;
	
	private ConfigurationFieldData field;

	private String erros;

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

	public ConfigurationFieldData getField() {
		return field;
	}
	public void setField(ConfigurationFieldData field) {
		this.field = field;
	}
	
	/**
	 * Requires a field to be set; with none, getField() returns null and this throws
	 * NullPointerException.
	 */
	public String getFieldName() 
	{
		return getField().getFieldName();
	}
	
		public String getErros() {
			return erros;
		}
		public void setErros(String erros) {
			this.erros = erros;
		}
	
		/**
		 * NULL_CELL is shared by every row, so setErros or setField on it would change the cell
		 * returned for every missing lookup.
		 */
		public static final ScriptImportPreviewCell NULL_CELL = new ScriptImportPreviewCell() {
			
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
