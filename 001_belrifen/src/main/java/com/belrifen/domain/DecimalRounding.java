package com.belrifen.domain;

/**
 * Tells how quantities measured in it are rounded.
 */
public interface DecimalRounding {

	boolean aceeptDecimal();

	Integer decimalDigit();
}
