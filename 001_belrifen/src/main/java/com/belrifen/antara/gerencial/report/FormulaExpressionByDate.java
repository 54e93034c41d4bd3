/*
 * Resolves each placeholder to the value that the report column at that index holds on this
 * expression's date, converted to text with toString.
 */
package com.belrifen.antara.gerencial.report;

import org.joda.time.LocalDate;

public class FormulaExpressionByDate extends FormulaExpression {
	final LocalDate date;

	public FormulaExpressionByDate(LocalDate date, ManagementColumn column, String formula) {
		super(column, formula);
		this.date = date;
	}

	@Override
	protected String valueFor(ManagementReport report, int column) {
		return report.getColumns().get(column).getValue(date).getValue().toString();
	}
}
