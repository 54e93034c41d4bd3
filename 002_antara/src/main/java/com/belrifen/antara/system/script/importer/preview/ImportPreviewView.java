/*
 * Holds the rows of one previewed sheet or file, treating row 0 as the header, and tracks the
 * widest row seen as the column count. Rows can be removed and reordered, and changes to the
 * naoImportar flag are published to property change listeners. NULL_VIEW stands in for a missing
 * view: its mutators throw and its row lookups return NULL_ROW.
 */
package com.belrifen.antara.system.script.importer.preview;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Representa uma planilha para exibir o preview.
 */
public class ImportPreviewView {

    private String name;
    private Integer columnCount = 0;
    private final List<ImportPreviewRow> rows = new ArrayList<ImportPreviewRow>();
    private boolean naoImportar = false;
    /**
     * The field is transient, so getChangeSupport recreates it lazily whenever it is null, as
     * after deserialization.
     */
    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public final void addPropertyChangeListener(final PropertyChangeListener l) {
	getChangeSupport().addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(final PropertyChangeListener l) {
	getChangeSupport().removePropertyChangeListener(l);
    }

    protected final PropertyChangeSupport getChangeSupport() {
	if (changeSupport == null) {
	    changeSupport = new PropertyChangeSupport(this);
	}
	return changeSupport;
    }
    
	public ImportPreviewView() {
	}

	public ImportPreviewView(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Integer columnCount() {
		return columnCount;
	}

	public int rowCount() {
		return rows.size();
	}

	public boolean hasData() {
		// Based on the column count rather than the row list, so rows that have no cells at all do
		// not count as data.
		return columnCount().intValue() > 0;
	}

	public void updateColumnCount(int lastCellNum) {
		// The count only grows: calls with 2, 5 and 3 leave it at 5.
		if (columnCount < lastCellNum) {
			columnCount = lastCellNum;
		}
	}
	
	public ImportPreviewRow createRow() {
		ImportPreviewRow row = new ImportPreviewRow();
		rows.add(row);
		return row;
	}

	public ImportPreviewRow getRow(int rowIndex) {
		// An index at or past the end returns NULL_ROW instead of throwing.
		if (rowIndex < rows.size() ) {
			return rows.get(rowIndex);
		}
		return ImportPreviewRow.NULL_ROW;
	}

	public ImportPreviewRow getColumnRow() {
		return getRow(0);
	}

	public void removeRow(int index) {
        rows.remove(index);
    }

    public void moveRowUp(int index) {
        // The index must be at least 1. Moving a row into position 0 makes it the header that
        // getColumnRow returns.
        Collections.swap(rows, index, index - 1);
    }

    public void moveRowDown(int index) {
        // The index must be below rowCount() - 1, or the swap throws.
        Collections.swap(rows, index, index + 1);
    }

	public static final ImportPreviewView NULL_VIEW = new ImportPreviewView() {
		@Override
		public void updateColumnCount(int lastCellNum) {
			throw new UnsupportedOperationException("Null view");
		}

		@Override
		public ImportPreviewRow createRow() {
			throw new UnsupportedOperationException("Null view");
		}

		@Override
		public ImportPreviewRow getRow(int rowIndex) {
			return ImportPreviewRow.NULL_ROW;
		}

		@Override
		public ImportPreviewRow getColumnRow() {
			return ImportPreviewRow.NULL_ROW;
		}

		@Override
		public void removeRow(int index) {
		    throw new UnsupportedOperationException("Null view");
		}

		@Override
		public void moveRowUp(int index) {
		    throw new UnsupportedOperationException("Null view");
		}

        @Override
        public void moveRowDown(int index) {
            throw new UnsupportedOperationException("Null view");
        }
    };
  
    public boolean isNaoImportar() {
        return naoImportar;
    }
    
    public void setNaoImportar(boolean naoImportar) {
        boolean oldValue = this.naoImportar;
        this.naoImportar = naoImportar;
        // PropertyChangeSupport notifies listeners only when the old and new values differ.
        getChangeSupport().firePropertyChange("naoImportar", oldValue, naoImportar);
    }
}
