package com.belrifen.antara.fiscal.fci.bloco5;

import java.io.Serializable;

public class Bloco5001AberturaBloco5 implements Serializable {
	
	/**
	 * The field is public as well as having accessors, so writes can bypass the setter.
	 */
	public String tipoRegistro; 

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

}
