/*
 * Builds an HQL condition over a parent field and an optional child field from a range string,
 * joining one condition per piece with or inside a single pair of parentheses. A piece containing
 * separatorChild becomes (parent = x and child = y); any other piece becomes an equality or range
 * test on the parent alone. Call parse, then read hql(); a second parse appends another group to
 * the same builder.
 */
package com.belrifen.dao.range;

public class HQLGroupedIdentifierParser extends AbstractRangeParser {
	private StringBuilder hql = new StringBuilder();
	private String range;
	private HQLOperatorFactory factory;
	private boolean parentIsNumeric;
	private boolean childIsNumeric;

	public HQLGroupedIdentifierParser(String range, boolean parentIsNumeric,
			boolean childIsNumeric) {
		this.range = range;
		this.parentIsNumeric = parentIsNumeric;
		this.childIsNumeric = childIsNumeric;
		// Equality on, ranges honored, like off, so alphanumeric values compare with = rather than
		// like.
		this.factory = new HQLOperatorFactory(true, false, false);
	}

	public void parse(String fieldParent, String fieldChild, String separatorChild) {
		String[] intervals = parseRange(range);
		if (intervals.length > 0)
			parseToOperations(fieldParent, fieldChild, intervals, separatorChild);
	}

	private void parseToOperations(String field, String fieldChild, String[] intervals, String separatorChild) {
		hql.append("(");
		for (String interval : intervals) {
			addOperatorIfRequired(HQLRangeParser.Operator.OR);
			if (interval.contains(separatorChild)) {
				// separatorChild is used as a regular expression; with separator "/", fields p and
				// c and numeric values, "1/2,5" gives ((p = 1 and c = 2) or p = 5).
				String[] values = interval.split(separatorChild);
				if (values.length > 1)
					appendChildFilter(field, fieldChild, values);
			} else {
				interval = trim(interval, this.parentIsNumeric);
				this.factory.createOperator(hql, field, interval, this.parentIsNumeric).append();
			}
		}
		hql.append(")");
	}

	private String trim(String interval, boolean isNumeric) {
		return isNumeric ? interval.trim() : interval;
	}

	private void addOperatorIfRequired(HQLRangeParser.Operator operator) {
		if (!hql.toString().endsWith("("))
			hql.append(operator);
	}

	private void appendChildFilter(String field, String fieldChild,
			String[] values) {
		hql.append("(");
		String parent = trim(values[0], this.parentIsNumeric);
		this.factory.createOperator(hql, field, parent, this.parentIsNumeric).append();
		hql.append(HQLRangeParser.Operator.AND);
		String child = trim(values[1], this.childIsNumeric);
		this.factory.createOperator(hql, fieldChild, child, this.childIsNumeric).append();
		hql.append(")");
	}
	
	public String hql() {
		return hql.toString();
	}

}
