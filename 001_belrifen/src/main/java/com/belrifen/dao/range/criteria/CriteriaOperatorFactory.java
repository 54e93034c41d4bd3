/*
 * Turns one range token into a Hibernate Criterion for a field. Interval tokens become between,
 * greater-than or less-than restrictions, chosen by which bounds the Interval reports, and any
 * other token becomes a plain comparison with the value, quotes stripped. The equality flag, fixed
 * at construction, picks the inverted operator in every case.
 */
package com.belrifen.dao.range.criteria;

import com.belrifen.dao.range.Interval;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

class CriteriaOperatorFactory {
	/**
	 * When false, eq becomes ne, between is wrapped in not, and gt and lt swap direction.
	 */
	private boolean equality; 

	private CriteriaValueFactory valueFactory = new CriteriaValueFactory();

	public CriteriaOperatorFactory(boolean equality) {
		this.equality = equality;
	}

	public Criterion createOperator(String field, String range, boolean numeric){
		if (Interval.isInterval(range)) {
			Interval interval = new Interval(range, numeric, this.valueFactory);

			// The checks run in this order, so a complete interval wins even if an infinite check
			// would also hold. An interval matching none of them yields an EmptyCriterion, which
			// renders 1=1.
			if (interval.isComplete())
				return createBetweenOperator(field, interval);
			if (interval.isPositiveInfinite())
				return createPositiveInfinte(field, interval);
			if (interval.isNegativeInfinite())
				return createNegativeInfinite(field, interval);

			//don't have a valid range
			return new EmptyCriterion();

		} else { //don't have a range = digit or character regular
			return createEqualsOperation(field, range, numeric);
		}
	}

	private Criterion createEqualsOperation(String field, String range, boolean numeric) {
		if (equality)
			return Restrictions.eq(field, CriteriaValue.toValue(range, numeric).parseValue());  
		else
			return Restrictions.ne(field, CriteriaValue.toValue(range, numeric).parseValue());  
	}

	/**
	 * Only the interval's second value is used as the limit; with equality on, a second value of
	 * 10 gives field < 10.
	 */
	private Criterion createNegativeInfinite(String field, Interval interval) {
		if (equality)
			return Restrictions.lt(field, interval.getSecondValue().parseValue());
		else
			return Restrictions.gt(field, interval.getSecondValue().parseValue());
	}

	private Criterion createPositiveInfinte(String field, Interval interval) {
		if (equality)
			return Restrictions.gt(field, interval.getFirstValue().parseValue());
		else
			return Restrictions.lt(field, interval.getFirstValue().parseValue());
	}

	private Criterion createBetweenOperator(String field, Interval interval) {
		if (equality)
			return Restrictions.between(field, interval.getFirstValue().parseValue(), interval.getSecondValue().parseValue());
		else 
			return Restrictions.not(Restrictions.between(field, interval.getFirstValue().parseValue(), interval.getSecondValue().parseValue()));
	}
}
