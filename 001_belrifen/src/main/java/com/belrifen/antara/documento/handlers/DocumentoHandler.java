package com.belrifen.antara.documento.handlers;

import com.belrifen.antara.documento.domain.Documento;

/**
 * Rotina executada para um documento
 */
public interface DocumentoHandler {

	/**
	 * Runs this routine for the given documento.
	 */
	public void handle(Documento documento);

}
