/*
 * Creates a numeric or alphanumeric Value from raw range text.
 */
package com.belrifen.dao.range;

public interface ValueFactory {

	public Value<?> createValue(String value, boolean numeric);

}
