/*
 * Collects indexed values keyed by ValueKey. addAll merges another collection, summing index by
 * index where a key exists in both and storing the incoming value otherwise.
 */
package com.belrifen.antara.util.formula;

import com.belrifen.antara.contabil.contabilidade.valor.ValueKey;

import java.util.HashMap;
import java.util.Map;

public class Values {

	private Map<ValueKey, IndexedValue> values = new HashMap<>();

	public void addValue(ValueKey valueKey, IndexedValue value) {
		this.values.put(valueKey, value);
	}

	public IndexedValue getValue(ValueKey valueKey) {
		return this.values.get(valueKey);
	}

	public void addAll(Values toAdd) {
		for (Map.Entry<ValueKey, IndexedValue> entry : toAdd.values.entrySet()) {
			if (this.values.containsKey(entry.getKey())) {
				// add returns a new IndexedValue, so the object previously stored here is left
				// unchanged.
				this.values.put(entry.getKey(), this.values.get(entry.getKey()).add(entry.getValue()));
			} else {
				this.values.put(entry.getKey(), entry.getValue());
			}
		}
	}
}
