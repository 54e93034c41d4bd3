package com.belrifen.antara.gerencial;

import java.io.Serializable;

/**
 * Parameter whose value is chosen from a list of values.
 *
 */
public class ListOfValuesParameter extends Parameter<Serializable> {

	/**
	 * Shared placeholder entry with a blank label and a null value; selecting it clears the
	 * parameter's value.
	 */
	public static final Value EMPTY = new Value(" ", null); //$NON-NLS-1$

	private Value[] values;

	public ListOfValuesParameter(String name, String caption, Value[] values) {
		this(name, caption, values, false);
	}

	public ListOfValuesParameter(String name, String caption, Value[] values, boolean required) {
		super(name, caption);
		this.values = values;
		setRequired(required);
	}

	public Value[] getValues() {
		return values;
	}

	/**
	 * The index refers to the array given at construction; an index outside it throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setSelection(int index) {
		setValue(values[index].getValue());
	}

	public static class Value implements Serializable {
		private String label;

		private Serializable value;

		public Value(String label, Serializable value) {
			this.label = label;
			this.value = value;
		}

		/**
		 * Gets the value.
		 * 
		 * @return the value.
		 */
		public Serializable getValue() {
			return value;
		}

		/**
		 * Gets the label text.
		 * 
		 * @return the label.
		 */
		public String getLabel() {
			return label;
		}

	}

}
