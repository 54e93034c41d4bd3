package com.belrifen.ui.error;

/**
 * Erro que, alem da mensagem, tem um texto de detalhe para mostrar ao usuario.
 */
public interface Detailed {

	/**
	 * Extra text shown along with the message, not in place of it.
	 */
	String getDetail();
}
