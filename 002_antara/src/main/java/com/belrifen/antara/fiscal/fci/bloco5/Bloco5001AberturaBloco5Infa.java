package com.belrifen.antara.fiscal.fci.bloco5;

/**
 * Only the record type is exposed, since this opening record has no other fields.
 */
public interface Bloco5001AberturaBloco5Infa {
	/**
	 * getTipoRegistro
	 *
	 *  return tipoRegistro - Tipo de Registro – 5001
	 */
	public String getTipoRegistro(); 

}
