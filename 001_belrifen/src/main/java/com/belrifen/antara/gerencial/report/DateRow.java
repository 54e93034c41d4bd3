/*
 * A row for a single calendar date. getValue asks the column for its value on that date, and
 * getDescription prints the date in Joda-Time's short date style for the default locale.
 */
package com.belrifen.antara.gerencial.report;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class DateRow implements Row {

    private LocalDate date;

    private ManagementReport managementReport;

    public DateRow(LocalDate date) {
        this.date = date;
    }

    @Override
    public Value<Double> getValue(ManagementColumn column) {
        return column.getValue(date);
    }

    /**
     * Always null, whatever the column.
     */
    @Override
    public Value<?> getNullAbleValue(ManagementColumn column) {
        return null;
    }

    @Override
    public void setManagementReport(ManagementReport managementReport) {
        this.managementReport = managementReport;
    }

    @Override
    public String getDescription() {
        return DateTimeFormat.shortDate().print(date);
    }

}
