/*
 * Records maintenance stock movements for the lots of an Expediente. For each LoteExpediente,
 * ManutencaoExpedienteMovimentoEstoqueBuilder builds a candidate movement. A lot is skipped when
 * the builder returns null, or when the movement has no nonzero quantity and no nonzero currency
 * value. Each remaining movement is linked to the document, executed as a normal movement and
 * added to its lot.
 */
package com.belrifen.antara.documento.handlers.expediente;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.services.ManutencaoExpedienteMovimentoEstoqueBuilder;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerExpedienteMovimentoEstoqueManutencao extends AbstractDocumentoHandlerExpedienteMovimentoEstoque {
	
	@Resource
	protected ManutencaoExpedienteMovimentoEstoqueBuilder manutencaoExpedienteMovimentoEstoqueBuilder;
	
	@Override
	protected void movimentaEstoque(Documento documento, Expediente expediente) {
		for (LoteExpediente lote : expediente.getLotesExpedientes()) {
			MovimentoEstoque movimentoEstoque = manutencaoExpedienteMovimentoEstoqueBuilder.buildMovimentoEstoque(lote);
			
			// A null result skips the lot: nothing is executed or added to it.
			if(movimentoEstoque == null) {
				continue;
			}
			
			// Example: qtMovimento 0.0 and qtMovimentoGer 0.0 with currency values 0.0 and 12.5
			// still goes ahead, because the second value is nonzero. If every quantity and every
			// value is zero, the lot is skipped.
			if(!this.movimentoEstoquePossuiQuantidade(movimentoEstoque) && !this.movimentoEstoquePossuiValor(movimentoEstoque)) {
				continue;
			}
			
			movimentoEstoque.setDocumento(documento);

			this.movimentoEstoqueService.executarMovimentoNormal(movimentoEstoque);
			lote.addMovimentoEstoque(movimentoEstoque);
		}
	}
	
	/**
	 * Returns false for a null or empty currency list; otherwise returns true as soon as one
	 * entry's vlMovimento differs from 0.0, and false if none does.
	 */
	private boolean movimentoEstoquePossuiValor(MovimentoEstoque movimentoEstoque) {
		
		if(movimentoEstoque.getMovimentosEstoquesMoedas() == null || movimentoEstoque.getMovimentosEstoquesMoedas().size() == 0) {
			return false;
		}
		
		for (MovimentoEstoqueMoeda moeda : movimentoEstoque.getMovimentosEstoquesMoedas()) {
			// equals(0D) compares Double objects, so each vlMovimento must be non-null or this
			// line throws.
			if(!moeda.getVlMovimento().equals(0D)) {
				return true;
			}
		}
		
		return false;
	}
	
	private boolean movimentoEstoquePossuiQuantidade(MovimentoEstoque movimentoEstoque) {
		// A movement has quantity when either qtMovimento or qtMovimentoGer is nonzero. Both must
		// be non-null, because equals is called on each.
		if(movimentoEstoque.getQtMovimento().equals(0D) && movimentoEstoque.getQtMovimentoGer().equals(0D)) {
			return false;
		}
		
		return true;
	}

}
