/*
 * Supplies default behaviour for lookup views: equal column widths, no headers, no new records, a
 * required filter and every element selectable.
 */
package com.belrifen.lookup;

import javax.swing.table.TableCellRenderer;

public abstract class AbstractLookupView implements LookupView {

	private static final int DEFAULT_COLUMN_WIDTH = 100;

	public int getWidth() {
		// Sums each column's width, so three columns at the default width of 100 give 300.
		int width = 0;
		for (int column = 0; column < getColumnCount(); column++) {
			width += getColumnWidth(column);
		}
		return width;
	}

	/** No header unless the view names its columns. */
	public String getColumnName(int column) {
		return "";
	}

	public int getColumnWidth(int column) {
		return DEFAULT_COLUMN_WIDTH;
	}

	public boolean canAddNewRecords() {
		return false;
	}

	public Object getNewRecordIdentifier() {
		return null;
	}

	public boolean isFilterRequired() {
		return true;
	}

	public boolean canBeSelected(Object element) {
		return true;
	}

	public TableCellRenderer getColumnRenderer(int column) {
		return null;
	}
}
