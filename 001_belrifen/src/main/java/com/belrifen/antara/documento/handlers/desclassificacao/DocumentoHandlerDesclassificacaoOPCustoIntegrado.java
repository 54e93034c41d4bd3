package com.belrifen.antara.documento.handlers.desclassificacao;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.dao.DocumentoDAO;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.handlers.DocumentoHandler;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

/**
 * Runs the cost of a production order declassification and then its regularization (what is left
 * in the order's lot once it is emptied), as the closing of an order does.
 */
@AntaraService
public class DocumentoHandlerDesclassificacaoOPCustoIntegrado implements DocumentoHandler {

	/**
	 * This loads the source itself instead of extending DocumentoHandlerCustoIntegrado, because
	 * that base takes a single service and this handler runs two.
	 */
	@Resource
	protected DocumentoDAO documentoDAO;

	@Resource(name = "custoIntegradoDesclassificacaoOPService")
	protected CustoIntegradoService<DesclassificacaoOP> custoIntegradoService;

	@Resource(name = "custoIntegradoRegularizacaoDesclassificacaoOPService")
	protected CustoIntegradoService<DesclassificacaoOP> custoIntegradoRegularizacaoService;

	@Override
	public void handle(Documento documento) {
		DesclassificacaoOP desclassificacaoOP = documentoDAO.getSource(DesclassificacaoOP.class, documento.getIdSource());
		// A document whose DesclassificacaoOP does not load is skipped without error, and neither
		// service runs.
		if (desclassificacaoOP == null) {
			return;
		}
		// The declassification cost runs first and the regularization second, on the same
		// instance.
		custoIntegradoService.execute(desclassificacaoOP);
		custoIntegradoRegularizacaoService.execute(desclassificacaoOP);
	}

}
