package com.belrifen.dao.range.criteria;

import com.belrifen.dao.range.AbstractRangeParser;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

/**
 * Parses range expressions into Hibernate {@link Criterion} restrictions.
 * Successive calls to {@link #parse(String, String, boolean, Operator)} are
 * joined into a single restriction, available through {@link #restriction()}.
 */
public class CriteriaRangeParser extends AbstractRangeParser {
	
	/**
	 * Operator for join more that one group of ranges named groupRange
	 */
	public static enum Operator {AND, OR};
	/**
	 * The restriction accumulated across parse calls. It stays null until the first parse that
	 * produces one.
	 */
	private Criterion result;
	
	private CriteriaOperatorFactory factory;
	private boolean equality = true;
	
	public CriteriaRangeParser() {
		this(true);
	}

	/**
	 * The same equality flag drives both the operators built by the factory and how the pieces of
	 * one range are joined, which keeps the two consistent.
	 */
	public CriteriaRangeParser(boolean equality) {
		this.equality = equality;
		this.factory = new CriteriaOperatorFactory(equality);
	}
	
	/**
	 * 
	 * @see #parse(String, String, boolean, Operator)
	 */
	public void parse(String field, String range, boolean numeric) {
		// A null range is skipped, so the accumulated result is left as it was. Other ranges are
		// joined with AND.
		if (range != null)
			parse(field, range, numeric, Operator.AND);
	}

	/**
	 * Broadcast each part of the expression to apropriated behavior and 
	 * capture the partial result, joining it with the previous result using the
	 * expression operator.
	 * After call this method, the criteria is ready for use between DAO and
	 * Criteria
	 * 
	 * @param field is the field for the restrictions using
	 * @param range is range for expression
	 * @param numeric  is the expression object is a numeric object
	 * @param joinOperator is a operator to join this expression to previous expression
	 */
	public void parse(String field, String range, boolean numeric, Operator joinOperator) {
		
		String[] intervals = parseRange(range);
		Criterion[] operations = parseToOperations(field, intervals, numeric);
		Criterion currentParseResult = null;
		
		if (operations.length > 0) {
			// Pieces of one range are OR-ed when matching (any piece may match) and AND-ed when
			// negated (none may match). For example, pieces 1 and 5 give field=1 or field=5, or
			// field<>1 and field<>5.
			for (Criterion operation : operations) {
				if (currentParseResult != null)
					currentParseResult = (equality) ?
							 	Restrictions.or(currentParseResult, operation) : 
							 	Restrictions.and(currentParseResult, operation);
				else
					currentParseResult = operation;
			}
		}
		
		// The whole range expression is joined to what earlier calls built, using joinOperator.
		if (result != null) {
			//wrap
			result = (joinOperator == Operator.AND) ? 
									Restrictions.and(result, currentParseResult) :
									Restrictions.or(result, currentParseResult);
		} else {
			result = currentParseResult;
		}
	}

	private Criterion[] parseToOperations(String field, String[] intervals, boolean numeric) {
		Criterion[] operations = new Criterion[intervals.length];
		
		int i = 0;
		for (String interval : intervals) {
			operations[i++] = factory.createOperator(field, interval, numeric);
		}
		
		return operations;
	}

	public org.hibernate.criterion.Criterion restriction() {
		// Before any parse this returns 1=1, so callers can always add the restriction.
		return (this.result) == null ? new EmptyCriterion() : this.result;
	}
}
