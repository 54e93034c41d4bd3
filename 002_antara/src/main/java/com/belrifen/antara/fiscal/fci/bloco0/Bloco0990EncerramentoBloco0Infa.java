package com.belrifen.antara.fiscal.fci.bloco0;

/**
 * No shown class implements this interface, so its getters only mirror the bean fields by name.
 */
public interface Bloco0990EncerramentoBloco0Infa {

	/**
	 * getTipoRegistro
	 *
	 *  return tipoRegistro - Tipo registro – 0990
	 */
	public String getTipoRegistro();

	/**
	 * getNrQuantidadesLinhas
	 *
	 *  return nrQuantidadesLinhas - Quantidade total de linhas do arquivo no bloco 0
	 */
	public String getNrQuantidadesLinhas();
}
