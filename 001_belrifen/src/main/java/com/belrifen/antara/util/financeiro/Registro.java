/*
 * Contract for a serializable record that reports its identifier and has a size of one by default.
 */
package com.belrifen.antara.util.financeiro;

import java.io.Serializable;

public interface Registro extends Serializable {

	String REGISTRO_FACULTATIVO = null;
	
	String getIdentificador();

	default int size() {
		return 1;
	}

}
