/*
 * Undoes what DocumentoHandlerEfetivacaoPesagemQuebraPeso applies: the same lookup of the source
 * weighing by the document's idSource, but it calls executeEstorno on the shared weight-loss
 * service instead of executeEfetivacao.
 */
package com.belrifen.antara.documento.handlers.efetivacaoPesagem;

import com.belrifen.antara.documento.dao.DocumentoDAO;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.handlers.DocumentoHandler;
import com.belrifen.antara.industrial.consumo.bo.QuebraPesoEfetivacaoPesagemService;
import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

/**
 * Reverses the weight loss (quebra de peso) of the weighing behind a cancelled document.
 */
@AntaraService
public class DocumentoHandlerEfetivacaoPesagemQuebraPesoCancelamento implements DocumentoHandler {

	@Resource
	protected DocumentoDAO documentoDAO;

	@Resource
	protected QuebraPesoEfetivacaoPesagemService quebraPesoEfetivacaoPesagemService;

	@Override
	public void handle(Documento documento) {
		// The weighing is loaded again from the document, so the handler keeps no state between
		// calls.
		Pesagem pesagem = documentoDAO.getSource(Pesagem.class, documento.getIdSource());
		// With no weighing for that id, nothing is reversed and the method just returns.
		if (pesagem != null) {
			quebraPesoEfetivacaoPesagemService.executeEstorno(pesagem);
		}
	}

}
