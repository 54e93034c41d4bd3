/*
 * Builds a report total row. For a summarizable column it sums the column's daily values from
 * initialDate up to but not including currentDate, counting NaN as zero; a formula column instead
 * gets a formula expression bound to this row's index. A column that is not summarizable shows an
 * empty string. Each computed value is cached per column for the life of the row, so later changes
 * to the column's data are not seen.
 */
package com.belrifen.antara.gerencial.report;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

public class TotalLastDayRow implements Row {
    private int currentRow;
    private LocalDate initialDate;
    private LocalDate finalDate;
    private LocalDate currentDate;
    private PredefinedRow predefinedRow;
    private ManagementReport managementReport;
    /**
     * Keyed by column, so it depends on ManagementColumn's equals and hashCode; it is created
     * lazily through getCached.
     */
    private HashMap<ManagementColumn, Value<?>> cached;

    public TotalLastDayRow(int currentRow, LocalDate initialDate, LocalDate finalDate,LocalDate currentDate, PredefinedRow predefinedRow) {
        this.currentRow = currentRow;
        this.initialDate = initialDate;
        this.finalDate = finalDate;
        this.currentDate = currentDate;
        this.predefinedRow = predefinedRow;
    }

    private Map<ManagementColumn, Value<?>> getCached() {
        if (cached == null) {
            cached = new HashMap<>();
        }
        return cached;
    }

    /**
     * Always returns null, whatever the column.
     */
    @Override
    public Value<?> getNullAbleValue(ManagementColumn column) {
        return null;
    }

    @Override
    public Value<?> getValue(ManagementColumn column) {
        // This check comes before the cache, so empty values are never cached.
        if (!column.getSummarizable()) {
            return new StringValue("");
        }
        if (getCached().containsKey(column)) {
            return getCached().get(column);
        }
        Value<?> value = null;
        if (column.getType() != ColumnType.FORMULA) {
            LocalDate currentDate = initialDate;
            BigDecimal total = new BigDecimal(0);
            // The end is exclusive: with initialDate the 1st and currentDate the 4th, the 1st, 2nd
            // and 3rd are summed.
            while (currentDate.isBefore(this.currentDate)) {
                // Adding in BigDecimal and converting to double once avoids rounding after each
                // step; the NaN check in extractValue matters because BigDecimal's double
                // constructor rejects NaN.
                total = total.add(new BigDecimal(extractValue(column, currentDate)));
                currentDate = currentDate.plusDays(1);
            }
            value = new DoubleValue(total.doubleValue());
        } else {
            value = new FormulaExpressionByRow(currentRow, column, column.getPreParsedFormula());
        }
        getCached().put(column, value);
        return value;
    }

    private Double extractValue(ManagementColumn column, LocalDate currentDate) {
        double value ;
        value =column.getValue(currentDate).getValue();

        return Double.isNaN(value) ? 0D : value;
    }

    @Override
    public String getDescription() {
        return predefinedRow.getDescription();
    }

    @Override
    public void setManagementReport(ManagementReport managementReport) {
        this.managementReport = managementReport;
    }
}
