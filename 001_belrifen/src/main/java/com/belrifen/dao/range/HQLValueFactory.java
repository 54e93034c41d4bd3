/*
 * Supplies HQLValue instances to Interval by delegating to HQLValue.toValue.
 */
package com.belrifen.dao.range;

public class HQLValueFactory implements ValueFactory {

	public Value<?> createValue(String value, boolean numeric) {
		return HQLValue.toValue(value, numeric);
	}

}
