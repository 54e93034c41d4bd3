package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.CustoIntegradoTicket;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

/**
 * Base of the integrated cost services: finds the document of the generator (the one its
 * handlers run for) and runs the service's step on it; without a ticket a new one groups the run.
 */
public abstract class AbstractCustoIntegradoService<GERADOR_DE_CUSTO> implements CustoIntegradoService<GERADOR_DE_CUSTO> {

	@Resource
	protected MovimentadorCustoIntegrado movimentador;

	@Resource
	protected DocumentoService documentoService;

	@Override
	@AntaraTransactional
	public void execute(GERADOR_DE_CUSTO geradorDeCusto) {
		// A new ticket per call. Callers sharing one ticket across generators use the two-argument
		// form.
		execute(geradorDeCusto, movimentador.novoTicket());
	}

	@Override
	@AntaraTransactional
	public void execute(GERADOR_DE_CUSTO geradorDeCusto, CustoIntegradoTicket ticket) {
		// A null generator is a no-op.
		if (geradorDeCusto == null) {
			return;
		}
		Documento documento = getDocumento(geradorDeCusto);
		// A generator without a document is skipped with no error.
		if (documento != null) {
			executar(geradorDeCusto, documento, ticket);
		}
	}

	protected Documento getDocumento(GERADOR_DE_CUSTO geradorDeCusto) {
		return documentoService.getDocumentoFrom(geradorDeCusto);
	}

	protected abstract void executar(GERADOR_DE_CUSTO geradorDeCusto, Documento documento, CustoIntegradoTicket ticket);

}
