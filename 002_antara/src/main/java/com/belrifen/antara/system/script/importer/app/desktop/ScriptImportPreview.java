package com.belrifen.antara.system.script.importer.app.desktop;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * <p>Representação do conteúdo de um importador.</p>
 * <p>O objetivo desta Classe é armazenar os dados lidos na planilha de uma forma que 
 *    possa ser utilizada na tela.
 * </p>
 *
 */
public class ScriptImportPreview implements Serializable{

    private ImporterBusinessTemplate importerBusinessTemplate;
	
	/**
	 * Only grows: updateColumnCount keeps the largest lastCellNum seen, so rows of 3, 7 and 5
	 * cells leave it at 7.
	 */
	private Integer columnCount = 0;

	private final List<ScriptImportPreviewRow> rows = new ArrayList<>();
	
	private ScriptImportPreviewRow headerRow;
	
	private boolean naoImportar = false;
	
	/**
	 * Transient, so it is null after deserialization; getChangeSupport recreates it on first use,
	 * and code must go through that getter rather than the field.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public final void addPropertyChangeListener(PropertyChangeListener l) { 
        getChangeSupport().addPropertyChangeListener(l); 
    }
	
	public final void removePropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().removePropertyChangeListener(l);
    }
	
	protected final PropertyChangeSupport getChangeSupport() {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        return changeSupport;
    }

	public ImporterBusinessTemplate getImporterBusinessTemplate() {
		return importerBusinessTemplate;
	}
	public void setImporterBusinessTemplate(ImporterBusinessTemplate importerBusinessTemplate) {
		this.importerBusinessTemplate = importerBusinessTemplate;
	}
	
	public Integer columnCount() 
	{
		return columnCount;
	}
	
	public int rowCount() 
	{
		return rows.size();
	}
	
	/**
	 * A preview counts as having data once any positive column count was recorded, even if no rows
	 * were created.
	 */
	public boolean hasData() 
	{
		return columnCount().intValue() > 0;
	}
	
	public void updateColumnCount(int lastCellNum) 
	{
        if (columnCount < lastCellNum) 
        {
            columnCount = lastCellNum;
        }
    }
	
	/**
	 * Rows are appended in creation order, and the index into rows is the row's position in the
	 * preview.
	 */
	public ScriptImportPreviewRow createRow() 
	{	
		ScriptImportPreviewRow row = new ScriptImportPreviewRow();
		rows.add(row);
		return row;
	}
	
	/**
	 * An index past the end returns NULL_ROW instead of throwing; a negative index still reaches
	 * rows.get and throws.
	 */
	public ScriptImportPreviewRow getRow(int rowIndex) 
	{
		if(rowIndex < rows.size()){
			return rows.get(rowIndex);
		}
		return ScriptImportPreviewRow.NULL_ROW;
	}
	
	public List<ScriptImportPreviewRow> rows()
	{
		// The view cannot be changed through the list; rows are changed only through createRow,
		// removeRow and the move methods.
		return Collections.unmodifiableList(rows);
	}
	
	public ScriptImportPreviewRow getHeaderRow() 
	{
		return headerRow;
	}
	
	public void setHeaderRow(ScriptImportPreviewRow headerRow) 
	{
		this.headerRow = headerRow;
	}
	
	public void removeRow(int index) 
	{
		rows.remove(index);
	}
	
	/**
	 * Swaps with the row above; index 0 would swap with -1 and throw IndexOutOfBoundsException, so
	 * callers must pass at least 1.
	 */
	public void moveRowUp(int index) 
	{
		Collections.swap(rows, index, index - 1);
	}
	
	/**
	 * Swaps with the row below; the last index would swap past the end and throw, so callers must
	 * stop one short.
	 */
	public void moveRowDown(int index) 
	{
		Collections.swap(rows, index, index + 1);
	}
	
	public boolean isNaoImportar() {
		return naoImportar;
	}
	
	public void setNaoImportar(boolean naoImportar) {
		Object oldValue = this.naoImportar;
		this.naoImportar = naoImportar;
		getChangeSupport().firePropertyChange("naoImportar", oldValue, naoImportar);
	}
	
	/**
	 * True when any cell in any row has a non-empty error text; the header row is not part of
	 * rows, so its cells are not checked.
	 */
	public boolean hasErrors() {
		return rows().stream().flatMap(row -> row.cells().stream()).filter(cell -> StringUtils.isNotEmpty(cell.getErros())).count() > 0;
	}
	
	/**
	 * NULL_VIEW never has rows or columns: the changing methods throw, the row getters return
	 * NULL_ROW, and rowCount and hasData report empty.
	 */
	public static final ScriptImportPreview NULL_VIEW = new ScriptImportPreview() {
		
		@Override
		public void updateColumnCount(int lastCellNum) {
			throw new UnsupportedOperationException("Null view");
		}
		
		@Override
		public ScriptImportPreviewRow createRow() {
			throw new UnsupportedOperationException("Null view");
		}
		
		@Override
		public ScriptImportPreviewRow getRow(int rowIndex) {			
			return ScriptImportPreviewRow.NULL_ROW;
		}
		
		@Override
		public ScriptImportPreviewRow getHeaderRow() {
			return ScriptImportPreviewRow.NULL_ROW;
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
	
}
