package com.belrifen.reader;

import java.util.Arrays;
import java.util.List;

/**
 * Uma linha lida, ja separada em colunas.
 */
public class Row {

	private final List<String> columns;

	public Row(List<String> columns) {
		this.columns = columns;
	}

	public Row(String... columns) {
		// Arrays.asList is fixed-size and backed by the given array.
		this(Arrays.asList(columns));
	}

	/** Coluna inexistente devolve null. */
	public String getColumn(int index) {
		// A negative index still throws.
		return index < columns.size() ? columns.get(index) : null;
	}

	public int getColumnCount() {
		return columns.size();
	}

	@Override
	public String toString() {
		return columns.toString();
	}
}
