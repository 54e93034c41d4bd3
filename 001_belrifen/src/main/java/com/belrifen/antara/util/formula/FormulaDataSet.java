/*
 * Holds the named values that ${name} placeholders refer to, plus the indexes that every literal
 * number in a formula is spread over.
 */
package com.belrifen.antara.util.formula;

import java.util.HashMap;
import java.util.Map;

public class FormulaDataSet {

	private Map<String, IndexedValue> valores = new HashMap<>();
	private Index[] indexes;

	public FormulaDataSet(Index... indexes) {
		this.indexes = indexes;
	}

	public void assign(String name, IndexedValue value) {
		valores.put(name, value);
	}

	public IndexedValue getValue(String name) {
		// Returns null for an unknown name; the parser turns that into a business error.
		return valores.get(name);
	}

	public Index[] getIndexes() {
		return indexes;
	}
}
