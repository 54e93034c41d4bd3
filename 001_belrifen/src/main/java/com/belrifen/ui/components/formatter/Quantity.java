/*
 * Pairs a number with the count of decimal places used to show it, and renders it through a
 * DecimalFormat built from that count; withValue and withDigit return new instances instead of
 * changing this one.
 */
package com.belrifen.ui.components.formatter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Quantidade com o numero de casas decimais usado para mostra-la. Imutavel.
 */
public class Quantity implements Serializable {
	private static final long serialVersionUID = -4431960434738302101L;

	private static final int DEFAULT_DIGITS = 2;

	private final BigDecimal value;
	private final int digits;

	public Quantity(Double value) {
		this(value, DEFAULT_DIGITS);
	}

	public Quantity(Double value, Integer digits) {
		// BigDecimal.valueOf uses the double's shortest decimal text, so 0.1 stays 0.1.
		this.value = value == null ? null : BigDecimal.valueOf(value);
		this.digits = digits == null ? 0 : digits;
	}

	public Quantity withValue(Double value) {
		return new Quantity(value, digits);
	}

	public Quantity withDigit(int digits) {
		return new Quantity(value == null ? null : value.doubleValue(), digits);
	}

	public BigDecimal getValue() {
		return value;
	}

	public int getDigits() {
		return digits;
	}

	public DecimalFormat getFormatter() {
		StringBuilder pattern = new StringBuilder("#,##0");
		// Two digits give "#,##0.00", which prints 1234.5 as 1,234.50 in the default locale; zero
		// or negative digits give no decimal part.
		if (digits > 0) {
			pattern.append('.');
			for (int i = 0; i < digits; i++) {
				pattern.append('0');
			}
		}
		return new DecimalFormat(pattern.toString());
	}

	public String toFormattedValue() {
		return value == null ? "" : getFormatter().format(value);
	}

	@Override
	public String toString() {
		return toFormattedValue();
	}
}
