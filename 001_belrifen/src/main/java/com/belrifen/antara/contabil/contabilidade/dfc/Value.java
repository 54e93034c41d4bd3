/*
 * A CFOP test that both single values and range values implement.
 */
package com.belrifen.antara.contabil.contabilidade.dfc;

interface Value {
	public boolean accept(int cfop);
}
