/*
 * Hands value creation to CriteriaValue.toValue, so intervals build the same quote-stripped
 * values.
 */
package com.belrifen.dao.range.criteria;

import com.belrifen.dao.range.Value;
import com.belrifen.dao.range.ValueFactory;

public class CriteriaValueFactory implements ValueFactory {
	
	@Override
	public Value<?> createValue(String value, boolean numeric) {
		return CriteriaValue.toValue(value, numeric);
	}
}
