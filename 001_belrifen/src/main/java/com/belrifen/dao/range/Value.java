/*
 * A range value: its query text, numeric flag and character count.
 */
package com.belrifen.dao.range;

public interface Value<T> {

	public abstract T parseValue();

	public abstract boolean isNumeric();

	public abstract int lenght();

}
