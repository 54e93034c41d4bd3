/*
 * Carries a read-only quantity with its DecimalRounding; setValue never changes this object but
 * passes the value to the owner's setter, so a caller must fetch a fresh VO to see the new value.
 */
package com.belrifen.domain;

import java.io.Serializable;
import java.util.function.Consumer;

/**
 * A quantity together with the unit that says how it is rounded; setting the value writes it back
 * through the owner's setter.
 */
public class QuantityDecimalRoundingVO implements Serializable {

	private final Double value;
	private final DecimalRounding decimalRounding;
	/**
	 * Transient, so after deserialization it is null and setValue does nothing.
	 */
	private final transient Consumer<Double> setter;

	public QuantityDecimalRoundingVO(Double value, DecimalRounding decimalRounding, Consumer<Double> setter) {
		this.value = value;
		this.decimalRounding = decimalRounding;
		this.setter = setter;
	}

	public Double getValue() {
		return value;
	}

	public DecimalRounding getDecimalRounding() {
		return decimalRounding;
	}

	public void setValue(Double value) {
		if (setter != null) {
			setter.accept(value);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof QuantityDecimalRoundingVO)) {
			return false;
		}
		QuantityDecimalRoundingVO other = (QuantityDecimalRoundingVO) obj;
		return (value == null ? other.value == null : value.equals(other.value))
				&& (decimalRounding == null ? other.decimalRounding == null : decimalRounding.equals(other.decimalRounding));
	}

	@Override
	public int hashCode() {
		// Uses only the value, which stays consistent with equals because equal objects have equal
		// values.
		return value == null ? 0 : value.hashCode();
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
