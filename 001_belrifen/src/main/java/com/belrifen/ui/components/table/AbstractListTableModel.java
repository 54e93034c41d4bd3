package com.belrifen.ui.components.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * TableModel sobre uma lista de linhas; as subclasses dizem as colunas e o valor de cada celula.
 */
@SuppressWarnings({ "serial", "rawtypes" })
public abstract class AbstractListTableModel extends AbstractTableModel {

	private List data = new ArrayList();

	public void setData(List<?> data) {
		// A null list becomes an empty one so getRowCount always works. The given list is kept as
		// is, so later changes to it are not announced to listeners.
		this.data = data == null ? new ArrayList() : data;
		fireTableDataChanged();
	}

	public List getData() {
		return data;
	}

	public Object getRow(int rowIndex) {
		return data.get(rowIndex);
	}

	@Override
	public int getRowCount() {
		return data.size();
	}
}
