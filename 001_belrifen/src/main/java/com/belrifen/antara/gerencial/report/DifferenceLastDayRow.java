/*
 * A row that, for each eligible column, feeds the Double values of a TotalLastDayRow and a
 * ForeseenRow into DecimalUtil.subtrair and wraps the result in a DoubleValue. It is labelled with
 * the DIFERENCA_DO_DIA_ANTERIOR message. A column that is null, not summarizable or without a
 * foreseen quantity gets an empty StringValue, and the two source rows are never queried for it.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;

public class DifferenceLastDayRow implements Row {

    private TotalLastDayRow totalLastDayRow;

    private ForeseenRow foreseenRow;

    private ManagementReport managementReport;

    public DifferenceLastDayRow(TotalLastDayRow totalLastDayRow, ForeseenRow foreseenRow) {
        this.totalLastDayRow = totalLastDayRow;
        this.foreseenRow = foreseenRow;
    }

    @Override
    public Value<?> getValue(ManagementColumn column) {
        if (column == null) {
            return new StringValue("");
        }

        if (!column.getSummarizable()) {
            return new StringValue("");
        }

        if (!column.getForeseenQuantity()) {
            return new StringValue("");
        }

        // Reached only after all three checks pass. Either source row may return a non-Double
        // value, which getDouble turns into null.
        Value<?> valueTotal = totalLastDayRow.getValue(column);
        Value<?> valueForeseen = foreseenRow.getValue(column);

        Double totalValue = this.getDouble(valueTotal);
        Double foreseenValue = this.getDouble(valueForeseen);

        // Operands go in the order total then foreseen, with 4 as the first argument; whatever
        // subtrair returns is wrapped without further checks.
        return new DoubleValue(DecimalUtil.subtrair(4, totalValue, foreseenValue));
    }

    @Override
    public Value<?> getNullAbleValue(ManagementColumn column) {
        return null;
    }

    /**
     * Copies the Double out of a Value; returns null for a null Value or any other payload, such
     * as an empty StringValue.
     */
    private Double getDouble(Value<?> value) {
        if (value == null) {
            return null;
        }

        if (value.getValue() instanceof Double) {
            return new Double(((Double) value.getValue()).doubleValue());
        }
        return null;
    }

    @Override
    public String getDescription() {
        return DefaultMessages.get("DIFERENCA_DO_DIA_ANTERIOR");
    }

    @Override
    public void setManagementReport(ManagementReport managementReport) {
        this.managementReport = managementReport;
    }
}
