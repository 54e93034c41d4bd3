/*
 * Reports that a result count went over a limit, rendering both numbers in its localized message.
 */
package com.belrifen.antara.exceptions;

import com.belrifen.resources.DefaultMessages;

public class OverflowResultException extends ApplicationException{

	private long nrResultados;
	private int limite;

	/**
	 * Both arguments are unboxed, so null for either one throws NullPointerException.
	 */
	public OverflowResultException(Integer limite, Long resultados) {
		nrResultados = resultados;
		this.limite = limite;
	}

	public long getNrResultados() {
		return nrResultados;
	}

	public String getLocalizedMessage(){
		// Replaces the first % in the label with the limit. A limit of 500 and 812 results gives
		// the label with 500, then ": 812".
		return DefaultMessages.get("LIMITE_DE_%_RESULTADOS_EXCEDIDO").replaceFirst("%", ""+limite)+": " +nrResultados;
	}

}
