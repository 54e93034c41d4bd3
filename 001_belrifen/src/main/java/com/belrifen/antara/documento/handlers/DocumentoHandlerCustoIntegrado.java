package com.belrifen.antara.documento.handlers;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.dao.DocumentoDAO;
import com.belrifen.antara.documento.domain.Documento;

import javax.annotation.Resource;

/**
 * Abstração para vários handlers de custo integrado
 * 
 * O gerador de custo é buscado a partir do idSource do documento mediante o método getSource do DocumentoDAO
 *
 * @param <GERADOR_DE_CUSTO> a classe que chamará o custo integrado (exemplo: AberturaOP)
 */
public abstract class DocumentoHandlerCustoIntegrado<GERADOR_DE_CUSTO> implements DocumentoHandler {
	
	@Resource
	protected DocumentoDAO documentoDAO;

	@Override
	public void handle(Documento documento) {
		// The source is loaded by the subclass's class and the document's idSource, so the
		// idSource must be an id of that class.
		GERADOR_DE_CUSTO geradorDecusto = documentoDAO.getSource(getGeradorDeCustoClass(), documento.getIdSource());
		
		// When no source is found the document is skipped silently, with no cost run and no error.
		if (geradorDecusto != null) {
			getCustoIntegradoService().execute(geradorDecusto);
		}
	}

	/**
	 * Each subclass supplies the cost service that decides what is done with the source.
	 */
	protected abstract CustoIntegradoService<GERADOR_DE_CUSTO> getCustoIntegradoService();

	/**
	 * The class here must match the generic type, since it drives the DAO lookup.
	 */
	protected abstract Class<GERADOR_DE_CUSTO> getGeradorDeCustoClass();

}
