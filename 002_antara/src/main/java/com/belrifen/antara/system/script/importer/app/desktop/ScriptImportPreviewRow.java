/*
 * One preview row, holding cells that are added by createCell and found by column number.
 * getCellByColumn and getLastCell return NULL_CELL instead of null, and NULL_ROW stands in for a
 * row that does not exist. NULL_ROW refuses new cells; its other methods see an empty list.
 */
package com.belrifen.antara.system.script.importer.app.desktop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScriptImportPreviewRow implements Serializable{

	private List<ScriptImportPreviewCell> cells = new ArrayList<>();
	
	/**
	 * Cells are appended without checking the column, so two cells may share a column number.
	 */
	public ScriptImportPreviewCell createCell(int columnNumber, String value) 
	{
		ScriptImportPreviewCell cell = new ScriptImportPreviewCell();
		cell.setColumn(columnNumber);
		cell.setValue(value);
		cells.add(cell);
		return cell;
	}
	
	/**
	 * Linear scan that returns the first cell with that column, so with duplicates the earliest
	 * one created wins.
	 */
	public ScriptImportPreviewCell getCellByColumn(int column) 
	{
		for(ScriptImportPreviewCell cell : cells)
		{
			if(cell.getColumn() == column)
			{
				return cell;
			}
		}
		return ScriptImportPreviewCell.NULL_CELL;
	}
	
	public boolean hasCellAt(int column) 
	{
		for(ScriptImportPreviewCell cell : cells)
		{
			if(cell.getColumn() == column)
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns the cell created last, not the one with the highest column number.
	 */
	public ScriptImportPreviewCell getLastCell() 
	{
		if(!cells.isEmpty())
		{
			return cells.get(cells.size() - 1);
		}
		
		return ScriptImportPreviewCell.NULL_CELL;
	}
	
	public List<ScriptImportPreviewCell> cells()
	{	
		return Collections.unmodifiableList(cells);
	}
	
	/**
	 * Linha nula utilizada como controle quando a linha solicitada não existe
	 */
	public static final ScriptImportPreviewRow NULL_ROW = new ScriptImportPreviewRow() {
		
		@Override
		public ScriptImportPreviewCell createCell(int columnNumber, String value) {
			throw new UnsupportedOperationException("Null row");
		}
		
		@Override
		public ScriptImportPreviewCell getCellByColumn(int column) {
			return ScriptImportPreviewCell.NULL_CELL;
		}
		
		@Override
		public ScriptImportPreviewCell getLastCell() {
			return ScriptImportPreviewCell.NULL_CELL;
		}
	};

	
}
