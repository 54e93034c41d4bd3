package com.belrifen.antara.fiscal.fci.bloco0;

import java.io.Serializable;

/**
 * This class has no serialVersionUID, unlike Bloco0000AberturaArquivo, so any field change alters
 * the computed one and breaks previously serialized copies.
 */
public class Bloco0990EncerramentoBloco0 implements Serializable {

	private String tipoRegistro;
	private String nrQuantidadesLinhas;

	/**
	 * @return the tipoRegistro
	 */
	public String getTipoRegistro() {
		return tipoRegistro;
	}

	/**
	 * @param tipoRegistro the tipoRegistro to set
	 */
	public void setTipoRegistro(String tipoRegistro) {
		this.tipoRegistro = tipoRegistro;
	}

	/**
	 * @return the nrQuantidadesLinhas
	 */
	public String getNrQuantidadesLinhas() {
		// The line count is a String, so callers must parse it before any comparison and handle
		// null or non-numeric text.
		return nrQuantidadesLinhas;
	}

	/**
	 * @param nrQuantidadesLinhas the nrQuantidadesLinhas to set
	 */
	public void setNrQuantidadesLinhas(String nrQuantidadesLinhas) {
		this.nrQuantidadesLinhas = nrQuantidadesLinhas;
	}
}
