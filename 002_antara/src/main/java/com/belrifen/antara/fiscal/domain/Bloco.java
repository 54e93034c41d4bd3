/*
 * Contract for a file block: translate renders its text, and contar counts its entries that a
 * Contador accepts.
 */
package com.belrifen.antara.fiscal.domain;

import java.io.Serializable;

public interface Bloco extends Serializable {

	public String translate();
	
	public int contar(Contador contador);
}
