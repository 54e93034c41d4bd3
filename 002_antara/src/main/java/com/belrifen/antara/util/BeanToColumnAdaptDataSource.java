/*
 * A JasperReports data source that walks a BeanJasperColumn row by row: next advances a cursor
 * that starts at -1, and moveFirst resets it. A field's value is found first through a
 * name-to-column map, then through a COLUMN_n name, and finally as a property of the current row's
 * bean via JRAbstractBeanDataSource.
 */
package com.belrifen.antara.util;

import java.util.HashMap;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.data.JRAbstractBeanDataSource;

public class BeanToColumnAdaptDataSource extends JRAbstractBeanDataSource{

	private BeanJasperColumn beanJasperColumn;
	
	/**
	 * Starts at -1 so that the first call to next moves to row 0.
	 */
	private int index = -1;
	
	private HashMap<String, Integer> columnNames = new HashMap<String, Integer>();
	
	public BeanToColumnAdaptDataSource(BeanJasperColumn beanJasperColumn) {
		// The true flag tells JRAbstractBeanDataSource to use the field description, not the field
		// name, for bean property lookups.
		super(true);
		this.beanJasperColumn = beanJasperColumn;
		if(beanJasperColumn != null && beanJasperColumn.getColumnNames() != null && beanJasperColumn.getColumnNames().length > 0) {
			for (int i = 0; i < beanJasperColumn.getColumnNames().length; i++) { 
				columnNames.put(beanJasperColumn.getColumnNames()[i], i);
			}
		}
	}
	
	/**
	 * Names given here replace the source's own column names, and each name's array position
	 * becomes its column index.
	 */
	public BeanToColumnAdaptDataSource(BeanJasperColumn beanJasperColumn, String[] columnsName ) {
		super(true);
		this.beanJasperColumn = beanJasperColumn;
		String[] names = columnsName != null ? columnsName : (beanJasperColumn != null ? beanJasperColumn.getColumnNames() : null);
		if(names != null) {
			for (int i = 0; i < names.length; i++) { 
				columnNames.put(names[i], i);
			}
		}
	}

	@Override
	public boolean next() {
		index++;
		if(beanJasperColumn != null) {
			return index < beanJasperColumn.size();
		} else {
			return false;
		}
	}

	@Override
	public Object getFieldValue(JRField jrField) throws JRException {
		String fieldName = jrField.getName();
		Integer columnIndex = columnNames.get(fieldName);  
		if (columnIndex != null){
			return beanJasperColumn.getValueAt(this.index, columnIndex);
		}else if (fieldName.startsWith("COLUMN_")){
			// A field named "COLUMN_3" gives substring(7) = "3" and so reads column 3. A suffix
			// that is not a number throws NumberFormatException.
			return beanJasperColumn.getValueAt(this.index, Integer.parseInt(fieldName.substring(7)));
		}
		return getFieldValue(beanJasperColumn.getBean(this.index), jrField);
	}
	
	@Override
	public void moveFirst() throws JRException {
		index = -1;
	}

}
