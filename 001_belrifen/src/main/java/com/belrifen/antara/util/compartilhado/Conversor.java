/*
 * Declares one operation, turning a Quantidade into another Quantidade.
 */
package com.belrifen.antara.util.compartilhado;

public interface Conversor {
	public Quantidade converter(Quantidade quantidade);
	
}
