/*
 * Turns one range piece into an Operation that appends an HQL predicate on a field to a shared
 * StringBuilder. Pieces matching the interval pattern become between, greater-than, less-than or
 * empty operations; anything else becomes an equality, inequality, like or not-like test. The
 * equality flag flips every predicate to its negation, so the same range can express inclusion or
 * exclusion. Nothing is written until the caller invokes append on the returned Operation.
 */
package com.belrifen.dao.range;

class HQLOperatorFactory {
	/**
	 * True builds matching predicates; false builds their negations (!=, not like, not between,
	 * swapped comparison).
	 */
	private boolean equality;
	/**
	 * When true every piece is treated as a single value, so a dash is never read as a range.
	 */
	private boolean ignoreRange;
	private HQLValueFactory valueFactory = new HQLValueFactory();

	public HQLOperatorFactory(boolean equality, boolean ignoreRange, boolean enableLike) {
		this.equality = equality;
		this.ignoreRange = ignoreRange;
		this.enableLike = enableLike;
	}

	public Operation createOperator(StringBuilder hql, String field, String range, boolean numeric) {
		// A piece such as "-" or "1-2-3" matches the interval pattern but is neither complete nor
		// one-sided, so it yields an EmptyOperation that writes nothing.
		if (isInterval(range)) {
			Interval interval = new Interval(range, numeric, valueFactory);
			if (interval.isComplete())
				return createBetweenOperator(hql, field, interval.getFirstValue(), interval.getSecondValue());
			else if (interval.isPositiveInfinite())
				return createPositiveInfinte(hql, field, interval);
			else if (interval.isNegativeInfinite())
				return createNegativeInfinite(hql, field, interval);
			else return new EmptyOperation(hql);
		}
		return createEqualsOperation(hql, field, range, numeric);
	}

	private boolean isInterval(String range) {
		return ignoreRange ? false : Interval.isInterval(range);
	}

	private Operation createEqualsOperation(StringBuilder hql, String field,
			String range, boolean numeric) {
		if (equality) {
			if (!numeric && this.enableLike)
				return new Like(hql, field, HQLValue.toValue(range, numeric));
			else
				return new Equal(hql, field, HQLValue.toValue(range, numeric));
		} else {
			if (!numeric && this.enableLike)
				return new NotLike(hql, field, HQLValue.toValue(range, numeric));
			else
				return new NotEqual(hql, field, HQLValue.toValue(range, numeric));
		}
	}

	/**
	 * Handles "-10": the bound is the second value, giving field < 10, or field > 10 when negated;
	 * both comparisons are strict.
	 */
	private Operation createNegativeInfinite(StringBuilder hql, String field,
			Interval interval) {
		if (equality)
			return new SmallerThan(hql, field, (HQLValue)interval.getSecondValue());
		return new BiggerThan(hql, field, (HQLValue)interval.getSecondValue());
	}

	/**
	 * Handles "10-": the bound is the first value, giving field > 10, or field < 10 when negated.
	 */
	private Operation createPositiveInfinte(StringBuilder hql, String field,
			Interval interval) {
		if (equality)
			return new BiggerThan(hql, field, (HQLValue)interval.getFirstValue());
		return new SmallerThan(hql, field, (HQLValue)interval.getFirstValue());
	}

	private Operation createBetweenOperator(StringBuilder hql, String field,
			Value<?> firstValue, Value<?> secondValue) {
		if (equality)
			return new Between(hql, field, (HQLValue)firstValue, (HQLValue)secondValue);
		return new NotBetween(hql, field, (HQLValue)firstValue, (HQLValue)secondValue);
	}

	class Equal implements Operation {
		StringBuilder hql;
		String field;
		HQLValue value;
		static final String OPERATOR = " = ";
		/**
		 * Subclasses hide OPERATOR and override this method because static fields are not
		 * polymorphic; append must call getOperator, not read OPERATOR, to get the subclass
		 * symbol.
		 */
		protected String getOperator() {
			return OPERATOR;
		}

		public Equal(StringBuilder hql, String field, HQLValue value) {
			this.hql = hql;
			this.field = field;
			this.value = value;
		}

		public void append() {
			hql.append(field).append(getOperator()).append(value.parseValue());
		}
	};

	class Like extends Equal {
		public Like(StringBuilder hql, String field, HQLValue value) {
			super(hql, field, value);
		}

		@Override
		protected String getOperator() {
			return " like ";
		}

	}

	class NotLike extends Equal {
		public NotLike(StringBuilder hql, String field, HQLValue value) {
			super(hql, field, value);
		}

		@Override
		protected String getOperator() {
			return " not like ";
		}

	}

	class NotEqual extends Equal {
		static final String OPERATOR = " != ";

		public NotEqual(StringBuilder hql, String field, HQLValue value) {
			super(hql, field, value);
		}

		@Override
		protected String getOperator() {
			return OPERATOR;
		}

	}

	class BiggerThan extends Equal {
		static final String OPERATOR = " > ";

		public BiggerThan(StringBuilder hql, String field, HQLValue value) {
			super(hql, field, value);
		}

		@Override
		protected String getOperator() {
			return OPERATOR;
		}

	}

	class SmallerThan extends Equal {
		static final String OPERATOR = " < ";

		public SmallerThan(StringBuilder hql, String field, HQLValue value) {
			super(hql, field, value);
		}

		@Override
		protected String getOperator() {
			return OPERATOR;
		}


	}

	class Between implements Operation {
		StringBuilder hql;
		String field;
		HQLValue initialValue;
		HQLValue finalValue;
		static final String OPERATOR = " between ";
		static final String AND = " and ";

		public Between(StringBuilder hql, String field, HQLValue initialValue, HQLValue finalValue) {
			this.hql = hql;
			this.field = field;
			this.initialValue = initialValue;
			this.finalValue = finalValue;
		}

		/**
		 * Alphanumeric bounds are wrapped as (length(field) = n and padded field between padded
		 * values), where n is the longer unquoted bound length; with 'A1'-'B20', n is 3 and each
		 * side is prefixed by a substring of three spaces of length 3 minus its own length.
		 */
		public void append() {
			String fieldCopy = field;
			String value1 = initialValue.parseValue();
			String value2 = finalValue.parseValue();
			if (!initialValue.isNumeric()){
				int minimum = Math.max(initialValue.lenght(), finalValue.lenght());
				value1 = lpad(initialValue.parseValue(), minimum);
				value2 = lpad(finalValue.parseValue(), minimum);
				fieldCopy = lpad(field, minimum);
				hql.append(getLengthCheck(minimum));
			}
			hql.append(fieldCopy).append(getOperator()).append(value1).append(AND).append(value2);
			// Closes the parenthesis opened by getLengthCheck; numeric bounds get neither.
			if (!initialValue.isNumeric())
				hql.append(")");
		}

		/**
		 * Returns an HQL expression rather than a padded literal, so it applies to a column name
		 * as well as a quoted value.
		 */
		private String lpad(String condicao, int minimumSize) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i<minimumSize; i++)
				builder.append(" ");
			return "concat(substring('"+builder.toString()+"', 0, "+minimumSize+" - length("+condicao+")),"+condicao+")";
		}

		protected String getLengthCheck(int minimum) {
			return "(length(" + field + ") = " + minimum + AND;
		}

		protected String getOperator() {
			return OPERATOR;
		}


	}

	class NotBetween extends Between {
		static final String OPERATOR = " not between ";

		public NotBetween(StringBuilder hql, String field, HQLValue initialValue, HQLValue finalValue) {
			super(hql, field, initialValue, finalValue);
		}

		@Override
		protected String getLengthCheck(int minimum) {
			// Negated form: a value of a different length is outside the range outright, otherwise
			// it must fall outside the padded bounds.
			return "(length(" + field + ") != " + minimum + " or ";
		}

		@Override
		protected String getOperator() {
			return OPERATOR;
		}

	}

	/**
	 * Returned for an interval piece that has no usable bounds.
	 */
	class EmptyOperation implements Operation {
		StringBuilder hql;

		public EmptyOperation(StringBuilder hql) {
			this.hql = hql;
		}

		public void append() {
		}
	}

	/**
	 * Chooses like or not like instead of = or != for alphanumeric equality pieces; the value is
	 * only quoted, so wildcard characters in it reach the query unchanged.
	 */
	private final boolean enableLike;
}
