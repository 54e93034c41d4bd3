package com.belrifen.lookup;

import javax.swing.table.TableCellRenderer;

/**
 * How the client shows the rows of a lookup: columns, widths, values and what may be picked.
 */
public interface LookupView {

	public int getWidth();

	public int getColumnCount();

	/**
	 * column runs from 0 to getColumnCount() - 1, as in the other column methods.
	 */
	public String getColumnName(int column);

	public int getColumnWidth(int column);

	public Object getValue(Object bean, int column);

	public boolean canAddNewRecords();

	/** The form the client opens to add a record. */
	public Object getNewRecordIdentifier();

	public boolean isFilterRequired();

	/**
	 * Decides row by row whether the user may pick that element.
	 */
	public boolean canBeSelected(Object element);

	/** Null for the default renderer. */
	public TableCellRenderer getColumnRenderer(int column);
}
