/*
 * IndexedValue whose content is a formula that is evaluated lazily. The first call that needs a
 * number parses the text against the data set and caches the result. Arithmetic and lookup calls
 * are then delegated to that cached value.
 */
package com.belrifen.antara.util.formula;

import com.belrifen.antara.geral.domain.IndiceEconomico;

public class FormulaValue extends IndexedValue {

	private final String formula;
	private final FormulaDataSet dataset;
	private IndexedValue indexedValue;

	public FormulaValue(String formula, FormulaDataSet dataset) {
		this.formula = formula;
		this.dataset = dataset;
	}

	@Override
	public double toDouble(IndiceEconomico indice) {
		return getRealValue().toDouble(indice);
	}

	private IndexedValue getRealValue() {
		if (indexedValue == null) {
			// Parse errors surface on first use rather than at construction. A fresh parser per
			// evaluation keeps the cursor fields apart from other parses.
			indexedValue = new FormulaParser(dataset).parseValue(formula);
		}
		return indexedValue;
	}

	@Override
	public IndexedValue divide(IndexedValue otherValue) {
		return getRealValue().divide(otherValue);
	}

	@Override
	public IndexedValue add(IndexedValue otherValue) {
		return getRealValue().add(otherValue);
	}

	@Override
	public IndexedValue subtract(IndexedValue otherValue) {
		return getRealValue().subtract(otherValue);
	}

	@Override
	public IndexedValue multiply(IndexedValue otherValue) {
		return getRealValue().multiply(otherValue);
	}

	@Override
	public Index[] indexes() {
		return getRealValue().indexes();
	}

	@Override
	public double getTax(IndiceEconomico indice) {
		return getRealValue().getTax(indice);
	}
}
