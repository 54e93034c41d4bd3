/*
 * Matches exactly one CFOP, parsed from its decimal text at construction.
 */
package com.belrifen.antara.contabil.contabilidade.dfc;

class SingleValue implements Value {
	
	private final int value;
	
	SingleValue(String value){
		this.value = Integer.parseInt(value);
	}

	@Override
	public boolean accept(int cfop) {
		return value==cfop;
	}

}
