/*
 * Pairs one FormulaItem with its parent BomFormula and an action code. The code is given by the
 * caller or derived from the item's id.
 */
package com.belrifen.antara.industrial.formulacao.integracao;

import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;

import java.io.Serializable;

public class BomFormulaItem implements Serializable {
	FormulaItem formulaItem;
	String action;
	BomFormula bomFormula;

	public BomFormulaItem(final FormulaItem formulaItem, final BomFormula bomFormula, final String action) {
		this.formulaItem = formulaItem;
		this.bomFormula = bomFormula;
		this.action = action;
	}

	public BomFormulaItem(final FormulaItem formulaItem, final BomFormula bomFormula) {
		this.formulaItem = formulaItem;
		this.bomFormula = bomFormula;
		// An item with no id yields "C", and one with an existing id yields "M". A null
		// formulaItem fails here.
		this.action = formulaItem.getIdFormulaItem() == null ? "C" : "M";
	}

	public String getAction() {
		return this.action;
	}

	public FormulaItem getFormulaItem() {
		return this.formulaItem;
	}

	public BomFormula getBomFormula() {
		return this.bomFormula;
	}

    public void setAction(String action) {
        this.action = action;
    }

}
