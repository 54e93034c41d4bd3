/*
 * Creates one normal stock movement per lot of an Expediente. For each LoteExpediente the factory
 * creates a builder and the builder command produces the MovimentoEstoque. The movement is then
 * linked to the document, executed by the stock service and added to the lot.
 */
package com.belrifen.antara.documento.handlers.expediente;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderExpediente;
import com.belrifen.antara.materiais.estoque.builder.factory.MovimentoBuilderFactory;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerExpedienteMovimentoEstoque extends AbstractDocumentoHandlerExpedienteMovimentoEstoque {
	
	/**
	 * These three fields have the same names as the superclass fields and hide them;
	 * movimentaEstoque below reads the ones declared here.
	 */
	@Resource(name = "movimentoEstoqueService")
	protected MovimentoEstoqueService movimentoEstoqueService;
	
	@Resource(name = "movimentoEstoqueBuilderCommand")
	protected MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand;
	
	@Resource(name = "movimentoBuilderFactory")
	protected MovimentoBuilderFactory movimentoBuilderFactory;
	
	@Override
	protected void movimentaEstoque(Documento documento, Expediente expediente) {
		this.logger.info("movimentaEstoque -> Gerando os movimentos de estoque ");
		// An Expediente with no lots produces no movements, only the log line above.
		for (LoteExpediente loteExpediente : expediente.getLotesExpedientes()) {
			MovimentoBuilderExpediente builder = this.movimentoBuilderFactory.createExpedienteBuilder(loteExpediente);
			MovimentoEstoque movimentoEstoque = movimentoEstoqueBuilderCommand.execute(builder);

			// The document is set before execution, so the movement is already linked when it
			// runs. The lot receives the movement only after executarMovimentoNormal returns, so
			// if execution throws, this lot is left unchanged, although earlier lots keep their
			// added movements.
			movimentoEstoque.setDocumento(documento);
			movimentoEstoqueService.executarMovimentoNormal(movimentoEstoque);
			loteExpediente.addMovimentoEstoque(movimentoEstoque);
		}
	}
	
}
