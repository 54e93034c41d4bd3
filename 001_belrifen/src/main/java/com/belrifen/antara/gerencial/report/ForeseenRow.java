/*
 * Supplies the planned-quantity row of a management report. For each column it finds the
 * ForeseenQuantityColumn with the same management column id and exposes that entry's foreseen
 * quantity as a cell. getValue and getNullAbleValue share the same guards and lookup and differ
 * only in how missing data is shown, while getSentidoMeta reads the goal direction from the same
 * match.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.enums.SentidoMetaEnum;
import com.belrifen.antara.gerencial.domain.ForeseenQuantityColumn;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

public class ForeseenRow implements Row {
	private ManagementReport managementReport;
	private TotalRow totalRow;
	private List<ForeseenQuantityColumn> foreseenColumns;

	public ForeseenRow(TotalRow totalRow, List<ForeseenQuantityColumn> foreseenColumns) {
		this.totalRow = totalRow;
		this.foreseenColumns = foreseenColumns;
	}

	/**
	 * A null column, a column that is not summarizable, or one not flagged for foreseen quantity
	 * gets an empty string. Otherwise both a missing match and a null quantity produce 0.
	 */
	@Override
	public Value<?> getValue(ManagementColumn column) {

		if (column == null) {
			return new StringValue("");
		}
		if (!column.getSummarizable()) {
			return new StringValue("");
		}
		if (column.getForeseenQuantity() == false) {
			return new StringValue("");
		}

		ForeseenQuantityColumn foreseenQuantityColumn = getColumn(column);
		if (foreseenQuantityColumn != null) {
			return new DoubleValue(foreseenQuantityColumn.getForeseenQuantity() == null ? 0 : foreseenQuantityColumn.getForeseenQuantity());
		}
		return new DoubleValue(0d);
	}

	/**
	 * Uses the same guards as getValue, but a null quantity becomes a DoubleValue holding null,
	 * and a missing match returns null instead of a Value.
	 */
	@Override
	public Value<?> getNullAbleValue(ManagementColumn column) {
		if (column == null) {
			return new StringValue("");
		}
		if (!column.getSummarizable()) {
			return new StringValue("");
		}
		if (column.getForeseenQuantity() == false) {
			return new StringValue("");
		}

		ForeseenQuantityColumn foreseenQuantityColumn = getColumn(column);
		if (foreseenQuantityColumn != null) {
			return new DoubleValue(foreseenQuantityColumn.getForeseenQuantity() == null ? null : foreseenQuantityColumn.getForeseenQuantity());
		}
		return null;
	}
	
	/**
	 * The caller must pass a column that has a matching entry, because the lookup result is used
	 * directly.
	 */
	public SentidoMetaEnum getSentidoMeta(ManagementColumn column) {
		ForeseenQuantityColumn foreseenQuantityColumn = getColumn(column);
		return foreseenQuantityColumn.getSentidoMeta();
	}

	/**
	 * Scans in order and returns the first entry whose column id equals the given one. Returns
	 * null when nothing matches or the list is empty.
	 */
	private ForeseenQuantityColumn getColumn(ManagementColumn column) {
		if (CollectionsUtil.isNotEmpty(foreseenColumns)) {
			for (ForeseenQuantityColumn foreseenColumn : foreseenColumns) {
				if (foreseenColumn.getColumn().getIdManagementColumn().equals(column.getIdManagementColumn())) {
					return foreseenColumn;
				}
			}
		}
		return null;
	}

	@Override
	public String getDescription() {
		return DefaultMessages.get("PREVISTA");
	}

	@Override
	public void setManagementReport(ManagementReport managementReport) {
		this.managementReport = managementReport;
	}
}
