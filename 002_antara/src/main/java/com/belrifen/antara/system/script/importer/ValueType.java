/*
 * Tells whether a field's value comes from a spreadsheet column or is fixed, exposed as code "C"
 * or "F".
 */
package com.belrifen.antara.system.script.importer;

import com.belrifen.domain.EnumDomain;

@SuppressWarnings("unchecked")
public enum ValueType implements EnumDomain{

	COLUMN
	,FIXED
	;

	@Override
	public String getValue() {
		return this == ValueType.COLUMN ? "C" : "F";
	}

}
