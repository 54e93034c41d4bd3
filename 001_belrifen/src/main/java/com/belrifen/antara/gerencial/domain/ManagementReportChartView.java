/*
 * Chart view for a management report: it names the chart after the report and carries the
 * drill-down column key that ManagementReportChart reads to choose between the general and the
 * detailed dataset.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;
import com.belrifen.antara.gerencial.DrillDownAbleChartView;
import com.belrifen.antara.gerencial.report.ManagementReport;

import org.apache.commons.lang.StringUtils;

public class ManagementReportChartView extends AbstractChartView implements DrillDownAbleChartView {

	private final ManagementReport managementReport;
	/**
	 * Null or blank selects the general chart; otherwise it is the category label to detail, also
	 * appended to the title.
	 */
	private String columnChartToDetail;
	
	
	@Override
	public String getColumnToDetail() {
		return columnChartToDetail;
	}
	
	@Override
	public void setColumnToDetail(String columnKey) {
		this.columnChartToDetail = columnKey;		
	}
	
	public ManagementReportChartView(String id, ManagementReport managementReport) {
		super(id);
		this.managementReport = managementReport;
	}
	
	
	@Override
	public String businessArea() {
		return "MANAGEMENT_REPORT";
	}
	
	
	@Override
	public String chartName() {
		String name = StringUtils.capitalize(managementReport.getReportDescription().toLowerCase());
		return name;
	}
	

	
}
