/*
 * Stores a number separately for each economic index, in a map from Index to double. Arithmetic
 * combines two values index by index and returns a new object, leaving both operands unchanged.
 * Values created for a set of indexes start at zero for each one, and setPlainValue puts one
 * number under all of them; formula literals are built this way.
 */
package com.belrifen.antara.util.formula;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class IndexedValue {

	private Map<Index, Double> values = new HashMap<>();

	public IndexedValue() {
	}

	/**
	 * Duplicate indexes collapse into one entry, because Index equality ignores the tax.
	 */
	IndexedValue(Index...indexesAvailable) {
		if (indexesAvailable != null) {
			for (Index index : indexesAvailable) {
				values.put(index, 0.0);
			}
		}
	}

	public static IndexedValue create(Index...indexesAvailable) {
		return new IndexedValue(indexesAvailable);
	}

	public void setValue(Index index, double value) {
		values.put(index, value);
	}

	public void setValue(IndiceEconomico indiceEconomico, double value) {
		values.put(findIndex(indiceEconomico), value);
	}

	public void setPlainValue(double value) {
		// Only overwrites existing keys, so a value created with no indexes stays empty.
		for (Index idx : values.keySet()) {
			values.put(idx, value);
		}
	}

	public IndexedValue add(IndexedValue otherValue) {
		return execute(Operation.ADD, otherValue);
	}

	public Index[] indexes() {
		return values.keySet().toArray(new Index[0]);
	}

	public IndexedValue subtract(IndexedValue otherValue) {
		return execute(Operation.SUBTRACT, otherValue);
	}

	public IndexedValue multiply(IndexedValue otherValue) {
		return execute(Operation.MULTIPLY, otherValue);
	}

	public IndexedValue divide(IndexedValue otherValue) {
		return execute(Operation.DIVIDE, otherValue);
	}

	private IndexedValue execute(Operation operation, IndexedValue otherValue) {
		// The result has the same indexes as this value; indexes present only in otherValue are
		// dropped.
		IndexedValue newValue = IndexedValue.create(this.indexes());

		for (Map.Entry<Index, Double> valueEntry : this.values.entrySet()) {
			Double valueIdx = valueEntry.getValue();
			Double otherValueIdx = otherValue.toDouble(valueEntry.getKey().getIndiceEconomico());
			newValue.setValue(valueEntry.getKey(), operation.execute(valueIdx, otherValueIdx).doubleValue());
		}

		return newValue;
	}

	public double toDouble(IndiceEconomico indice) {
		return toDouble(findIndex(indice));
	}

	public double toDouble(Index index) {
		// Throws NullPointerException when the index is absent.
		return values.get(index).doubleValue();
	}

	public double getTax(IndiceEconomico indice) {
		return findIndex(indice).getTax();
	}

	/**
	 * Linear search that returns null when no entry matches.
	 */
	private Index findIndex(IndiceEconomico indice) {
		Index result = null;
		for (Index index : values.keySet()) {
			// An Index with a null indicator matches only a null indicator.
			if (Objects.equals(index.getIndiceEconomico(), indice)) {
				result = index;
				break;
			}
		}
		return result;
	}

	interface Operation {
		Operation ADD = new Operation() {
			@Override
			public Double execute(Double value1, Double value2) {
				return DecimalUtil.somar(value1, value2);
			}
		};

		Operation MULTIPLY = new Operation() {
			@Override
			public Double execute(Double value1, Double value2) {
				return DecimalUtil.multiplicar(value1, value2);
			}
		};

		Operation SUBTRACT = new Operation() {
			@Override
			public Double execute(Double value1, Double value2) {
				// Subtraction and division pass scale 9 to DecimalUtil; addition and
				// multiplication pass no scale.
				return DecimalUtil.subtrair(value1, value2, 9);
			}
		};

		Operation DIVIDE = new Operation() {
			@Override
			public Double execute(Double value1, Double value2) {
				// Division by zero yields 0 instead of failing, so 5 / 0 gives 0.0 for that index.
				if (value2.doubleValue() == 0.0) {
					return 0.0;
				}
				return DecimalUtil.dividir(value1, value2, 9);
			}
		};

		Double execute(Double value1, Double value2);
	}

}
