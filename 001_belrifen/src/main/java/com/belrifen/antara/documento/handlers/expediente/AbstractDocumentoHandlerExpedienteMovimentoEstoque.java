/*
 * Base for handlers that turn an Expediente into stock movement operations. handle loads the
 * Expediente named by the document's source id and passes both the document and the Expediente to
 * movimentaEstoque, which each subclass implements. The injected DAO, stock service, builder
 * command and builder factory are offered to subclasses through protected fields.
 */
package com.belrifen.antara.documento.handlers.expediente;

import com.belrifen.antara.documento.dao.DocumentoDAO;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.handlers.DocumentoHandler;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.services.AberturaExpedienteServiceImpl;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.builder.factory.MovimentoBuilderFactory;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

public abstract class AbstractDocumentoHandlerExpedienteMovimentoEstoque implements DocumentoHandler {

	@Resource
	protected DocumentoDAO documentoDAO;
	
	@Resource(name = "movimentoEstoqueService")
	protected MovimentoEstoqueService movimentoEstoqueService;
	
	@Resource(name = "movimentoEstoqueBuilderCommand")
	protected MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand;

	@Resource(name = "movimentoBuilderFactory")
	protected MovimentoBuilderFactory movimentoBuilderFactory;
	
	protected Logger logger = Logger.getLogger(AberturaExpedienteServiceImpl.class);
	
	@Override
	public void handle(Documento documento) {
		// The Expediente is fetched by class and the document's source id, then passed on without
		// change, so subclasses work on its lots exactly as they were loaded.
		Expediente expediente = documentoDAO.getSource(Expediente.class, documento.getIdSource());
		this.movimentaEstoque(documento, expediente);
	}

	
	/**
	 * Called once per handle call. The document is passed along so that subclasses can link the
	 * movements they execute to it.
	 */
	protected abstract void movimentaEstoque(Documento documento, Expediente expediente);
	
}
