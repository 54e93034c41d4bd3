/*
 * A chart view that records which column a user chose to detail.
 */
package com.belrifen.antara.gerencial;

public interface DrillDownAbleChartView
{
	public String getColumnToDetail();
	public void setColumnToDetail(String columnToDetail);
}
