/*
 * Marks an object that carries formula text and the identifiers it may reference.
 */
package com.belrifen.antara.contabil.util;

import java.util.List;

public interface FormulaValue {

	public List<? extends FormulaIdentifier> getValores();
	
	public String getTxFormula();
	
	public void setTxFormula(String txFormula);
}
