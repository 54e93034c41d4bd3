/*
 * Accumulates an HQL where-fragment from successive parse calls on different fields, joining each
 * call's group with the given operator, and by default. Within a group, pieces from parseRange
 * become operations from HQLOperatorFactory, joined by or when matching and by and when negated,
 * so excluding 1 and 3 gives (x != 1 and x != 3). hql() returns the accumulated text, or (1=1)
 * when nothing was added.
 */
package com.belrifen.dao.range;

import java.lang.reflect.Field;
import java.util.Collection;

public class HQLRangeParser extends AbstractRangeParser {
	private StringBuilder hql = new StringBuilder();
	private boolean equality = true;
	private HQLOperatorFactory factory;

	public HQLRangeParser() {
		this(true);
	}

	public HQLRangeParser(boolean equality) {
		this(equality, false, false);
	}
	
	public HQLRangeParser(boolean equality, boolean ignoreRange) {
		this(equality, ignoreRange, false);
	}

	public HQLRangeParser(boolean equality, boolean ignoreRange, boolean enableLike) {
		this.equality = equality;
		this.factory = new HQLOperatorFactory(equality, ignoreRange, enableLike);
	}

	public void parse(String field, String range, boolean numeric) {
		if (range != null)
			parse(field, range, numeric, Operator.AND);
	}

	/**
	 * Parses immediately with equality on, so hql() is ready right after construction.
	 */
	public HQLRangeParser(String field, String range, boolean numeric) {
		this(true);
		parse(field, range, numeric);
	}

	@SuppressWarnings("rawtypes")
	public void parse(String field, Collection range, boolean numeric) {
		parse(field, range, null, numeric);
	}

	@SuppressWarnings("rawtypes")
	public void parse(String field, Collection range, String fieldName, boolean numeric) {
		if (range != null)
			parse(field, transformCollectionRangeToStringRange(range, fieldName), numeric, Operator.AND);
	}

	@SuppressWarnings("rawtypes")
	private String transformCollectionRangeToStringRange(Collection range, String fieldName) {

		StringBuilder result = new StringBuilder();
		Class classe = null;
		Field field = null;

		try {
			for (Object object : range) {

				// The field is looked up once, as declared on the first element's class, and
				// reused for every element; any exception is printed and the values gathered so
				// far are returned.
				if (classe == null && fieldName != null) {

					classe = object.getClass();
					field = classe.getDeclaredField(fieldName);
					field.setAccessible(true);
				}

				String value = fieldName != null ? field.get(object).toString() : object.toString();

				if (result.length() > 0) {
					result.append(",");
				}
				result.append(value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result.toString(); 
	}

	/**
	 * Example: parse("c", "1,3-5,8-", true) appends (c = 1 or c between 3 and 5 or c > 8). range
	 * must not be null on this overload.
	 */
	public void parse(String field, String range, boolean numeric, Operator joinOperator) {
		String[] intervals = parseRange(range);
		Operation[] operations = parseToOperations(field, intervals, numeric);
		if (operations.length > 0) {
			addJoinOperatorIfRequired(joinOperator);
			hql.append("(");
			for (Operation operation: operations) {
				addOperatorIfRequired(equality ? Operator.OR : Operator.AND);
				operation.append();
				// An EmptyOperation appends nothing, which leaves a dangling or after the previous
				// predicate; it is removed here.
				removeORIfRequired();
			}
			hql.append(")");
			// If the first group yields nothing, the lone () is deleted so hql() falls back to
			// (1=1).
			removeBracketIfRequired();
		}
	}

	private void addOperatorIfRequired(Operator operator) {
		if (!hql.toString().endsWith("("))
			hql.append(operator);
	}

	private void removeBracketIfRequired() {
		if (hql.toString().equals("()"))
			hql.delete(0, 2);
	}

	private void removeORIfRequired() {
		if (hql.toString().endsWith(" or "))
			hql.delete(hql.length()-4, hql.length());
	}

	private void addJoinOperatorIfRequired(Operator joinOperator) {
		if (hql.length() > 0)
			hql.append(joinOperator);
	}

	private Operation[] parseToOperations(String field, String[] intervals, boolean numeric) {
		Operation[] operations = new Operation[intervals.length];
		int i = 0;
		for (String interval: intervals) {
			operations[i++] = factory.createOperator(hql, field, interval, numeric);
		}
		return operations;
	}

	public String hql() {
		if (hql.length() == 0)
			return "(1=1)";
		return hql.toString();
	}

	public enum Operator {
		AND, OR;

		@Override public String toString() {
			return " "+name().toLowerCase()+" ";
		}
	}
}
