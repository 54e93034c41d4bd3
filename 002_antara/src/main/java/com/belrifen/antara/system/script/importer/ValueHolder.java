package com.belrifen.antara.system.script.importer;

/**
 * Objeto temporário que armazena o valor do campo juntamente com o índice da linha.
 */
public class ValueHolder {

	/**
	 * Shared placeholder with no value or field and row -1, used instead of null.
	 */
	public static final ValueHolder NULL = new ValueHolder(null, null, -1);
	
	private Object value;
	
	private MetadataField field;
	
	private int row;
	
	/**
	 * Keeps the parsed value together with its field and the sheet row it came from.
	 */
	public ValueHolder(Object value, MetadataField field, int row) {
		this.value = value;
		this.field = field;
		this.row = row;
	}

	public Object getValue() {
		return value;
	}
	
	public int getRow() {
		return row;
	}
	
	
	
}
