/*
 * Holds one phone number string, already formatted by the caller, as a serializable bean, set and
 * read unchanged.
 */
package com.belrifen.antara.geral.report;

import java.io.Serializable;

public class FichaFinanceiraRepViewFones implements Serializable {


	private String nrTelefoneFormatted;
	
	public void setNrTelefoneFormatted(String nrTelefoneFormatted) {
		this.nrTelefoneFormatted = nrTelefoneFormatted;
	}
	
	public String getNrTelefoneFormatted() {
		return nrTelefoneFormatted;
	}
	
}
