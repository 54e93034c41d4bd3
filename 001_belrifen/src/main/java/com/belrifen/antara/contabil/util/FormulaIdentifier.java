/*
 * Exposes a formula placeholder identifier, with the name defaulting to that identifier.
 */
package com.belrifen.antara.contabil.util;

public interface FormulaIdentifier {
	
	public String getIdentifier();
	
	public default String getName() {
		return this.getIdentifier();
	}
}
