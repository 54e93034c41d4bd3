/*
 * Runs the integrated cost calculation for a production-order closing (EncerramentoOP) tied to a
 * document. handle loads the closing by the document's source id and passes it to the main cost
 * service. It then flags the same instance for regularization cost and passes it to the
 * regularization service. Subclasses only choose which two services are used.
 */
package com.belrifen.antara.documento.handlers.encerramento;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.dao.DocumentoDAO;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.handlers.DocumentoHandler;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;

import javax.annotation.Resource;

public abstract class AbstractDocumentoHandlerEncerramentoOPCustoIntegrado implements DocumentoHandler {

    @Resource
    protected DocumentoDAO documentoDAO;

	@Override
	public void handle(Documento documento) {

		EncerramentoOP encerramentoOP = this.documentoDAO.getSource(EncerramentoOP.class, documento.getIdSource());
		
		this.getCustoIntegradoService().execute(encerramentoOP);
		
		// The flag is set after the first service has run and before the second, so the
		// regularization service sees it as true on the same instance.
		encerramentoOP.setCalcularCustoRegularizacao(true);
		this.getCustoIntegradoRegularizacaoService().execute(encerramentoOP);
		
	}
	
	protected abstract CustoIntegradoService<EncerramentoOP> getCustoIntegradoService();
	
	protected abstract CustoIntegradoService<EncerramentoOP> getCustoIntegradoRegularizacaoService();
	
}
