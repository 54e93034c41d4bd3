package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.CustoIntegradoTicket;
import com.belrifen.antara.documento.domain.Documento;

/**
 * Reverses the cost of a document: its cost movements are removed and the lots they were in are
 * re-valued from their date.
 */
public abstract class AbstractCustoIntegradoEstornoService<GERADOR_DE_CUSTO> extends AbstractCustoIntegradoService<GERADOR_DE_CUSTO> {

	@Override
	protected void executar(GERADOR_DE_CUSTO geradorDeCusto, Documento documento, CustoIntegradoTicket ticket) {
		// The generator is not used; the reversal works from the document alone.
		movimentador.estornar(documento, ticket);
	}

}
