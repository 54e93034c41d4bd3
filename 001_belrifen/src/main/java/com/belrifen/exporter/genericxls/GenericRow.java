package com.belrifen.exporter.genericxls;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

/**
 * Linha de planilha; itera apenas as celulas existentes.
 */
public class GenericRow implements Iterable<GenericCell> {

	private final Row row;

	public GenericRow(Row row) {
		this.row = row;
	}

	public Row getExcelObject() {
		return row;
	}

	public int getRowNumber() {
		return row.getRowNum();
	}

	/** Indice da ultima celula mais um (0 sem celulas), como no POI. */
	public int getLastCellNum() {
		// POI gives -1 for a row without cells; that is clamped to 0.
		return Math.max(row.getLastCellNum(), 0);
	}

	public int cellCount() {
		// Counts only existing cells, so gaps make this smaller than getLastCellNum.
		return row.getPhysicalNumberOfCells();
	}

	public List<GenericCell> cells() {
		List<GenericCell> cells = new ArrayList<GenericCell>();
		// Missing cells are skipped, so a position in the list need not equal the column. Use
		// getCellNumber for the column.
		for (Cell cell : row) {
			cells.add(new GenericCell(cell));
		}
		return cells;
	}

	@Override
	public Iterator<GenericCell> iterator() {
		// Iterates a snapshot, so cells created during iteration are not seen.
		return cells().iterator();
	}

	/** null se a celula nao existe. */
	public GenericCell getCell(int column) {
		Cell cell = row.getCell(column);
		return cell == null ? null : new GenericCell(cell);
	}

	public GenericCell createCell(int column) {
		return new GenericCell(row.createCell(column));
	}

	public void setZeroHeight(boolean zeroHeight) {
		row.setZeroHeight(zeroHeight);
	}
}
