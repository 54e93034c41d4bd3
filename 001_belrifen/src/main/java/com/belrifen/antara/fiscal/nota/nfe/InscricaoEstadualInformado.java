/*
 * Holds an IE value and concatenates it between IE tags exactly as given.
 */
package com.belrifen.antara.fiscal.nota.nfe;

public class InscricaoEstadualInformado implements InscricaoEstadual {

	private final String inscricaoEstadual;

	public InscricaoEstadualInformado(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	@Override
	public String toXML() {
		return "<IE>"+this.inscricaoEstadual+"</IE>";
	}

}
