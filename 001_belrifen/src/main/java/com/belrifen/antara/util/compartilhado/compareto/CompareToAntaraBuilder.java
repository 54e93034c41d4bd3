package com.belrifen.antara.util.compartilhado.compareto;

/**
 * Builds a compareTo result from pairs of values, in the order they are appended: the first pair
 * that differs decides. Nulls come first unless told otherwise.
 */
public class CompareToAntaraBuilder {

	private final NullFirstLast nullFirstLast;
	private int comparison;

	public CompareToAntaraBuilder() {
		this(NullFirstLast.NULL_FIRST);
	}

	public CompareToAntaraBuilder(NullFirstLast nullFirstLast) {
		this.nullFirstLast = nullFirstLast;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public CompareToAntaraBuilder append(Object lhs, Object rhs) {
		// After the first difference later pairs are ignored; the same reference, two nulls
		// included, counts as equal.
		if (comparison != 0 || lhs == rhs) {
			return this;
		}
		if (lhs == null || rhs == null) {
			comparison = nullFirstLast.compareForNull(lhs, rhs);
		} else {
			// Both values must be mutually Comparable, or this throws ClassCastException.
			comparison = ((Comparable) lhs).compareTo(rhs);
		}
		return this;
	}

	public int toComparison() {
		return comparison;
	}
}
