/*
 * Fills a formula column with a lazily evaluated FormulaExpressionByDate for each day of the
 * period, after PredefinedValuesParser has rewritten the column's Parameter-Formula text.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.geral.domain.Empresa;

import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class FormulaColumnQuery implements ColumnQuery {
	/**
	 * Must be set through the setter before fillColumn runs, because fillColumn uses it directly.
	 */
	protected PredefinedValuesParser predefinedValuesParser;
	public static final String PARAMETER_FORMULA = "Parameter-Formula";

	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {
		LocalDate currentDate = periodo.getStart().toLocalDate();
		LocalDate endDate = periodo.getEnd().toLocalDate();

		String formula = getFormula(column);
		formula = predefinedValuesParser.parser(formula, periodo, column);
		column.setPreParsedFormula(formula);

		// Both the start date and the end date are included, so a period whose dates are three
		// days apart yields four values.
		while (currentDate.isBefore(endDate) || currentDate.isEqual(endDate)) {
			column.setValue(currentDate, new FormulaExpressionByDate(currentDate, column, formula));
			currentDate = currentDate.plusDays(1);
		}
	}

	private String getFormula(ManagementColumn column) {
		return column.getDataFor(PARAMETER_FORMULA);
	}

	public void setPredefinedValuesParser(PredefinedValuesParser predefinedValuesParser) {
		this.predefinedValuesParser = predefinedValuesParser;
	}
}
