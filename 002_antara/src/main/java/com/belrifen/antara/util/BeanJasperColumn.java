/*
 * Row and column access to a list of beans, which BeanToColumnAdaptDataSource reads for a
 * JasperReports report.
 */
package com.belrifen.antara.util;

public interface BeanJasperColumn {

	Object getValueAt(int rowIndex, int columnIndex);

	int size();

	String[] getColumnNames();
	
	Object getBean(int rowIndex);

}
