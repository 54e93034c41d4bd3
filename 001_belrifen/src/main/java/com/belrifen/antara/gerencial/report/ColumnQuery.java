/*
 * Implementations fill one report column with values for a company and period.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.geral.domain.Empresa;

import org.joda.time.Interval;

public interface ColumnQuery {
	void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column);
}
