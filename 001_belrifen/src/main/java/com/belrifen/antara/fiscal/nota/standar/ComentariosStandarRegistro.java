/*
 * Writes the note's observation text as the comments block and names the block's start and end
 * markers; a null observation leaves the block body empty.
 */
package com.belrifen.antara.fiscal.nota.standar;

import com.belrifen.antara.venda.faturamento.domain.NotaFiscalItf;

public class ComentariosStandarRegistro extends StandarRegistro {

	private String txGeral;

	public ComentariosStandarRegistro(NotaFiscalItf nota) {
		txGeral = nota.getTxObservacao();
	}

	@Override
	public String toString() {
		LineWriterStandar string = new LineWriterStandar();

		if (txGeral != null) {
			string.appendColumnLineFeed(txGeral);
		}
		
		return string.toString();
	}

	@Override
	public String getIdentificador() {
		return "#Comentarios";
	}

	@Override
	public String getIdentificadorFinal() {
		return "#FinComentarios";
	}

}
