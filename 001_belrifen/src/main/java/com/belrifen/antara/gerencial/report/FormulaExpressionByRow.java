/*
 * Resolves each placeholder to the cell at this expression's row in the indexed report column. It
 * first checks the column index and the row against the report's counts and throws
 * BusinessRuleException when either exceeds them.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.exceptions.BusinessRuleException;

public class FormulaExpressionByRow extends FormulaExpression {
	final int row;

	public FormulaExpressionByRow(int row, ManagementColumn column, String formula) {
		super(column, formula);
		this.row = row;
	}

	@Override
	protected String valueFor(ManagementReport report, int column) {
		if (report.getColumnCount() < column) {
			throw new BusinessRuleException("Invalid column " + column + ". Columns size = " + report.getColumnCount());
		}
		if (report.getRowCount() < row) {
			throw new BusinessRuleException("Invalid row " + row + ". Rows size = " + report.getRowCount());
		}
		return report.rows.get(row).getValue(report.getColumns().get(column)).getValue().toString();
	}
}
