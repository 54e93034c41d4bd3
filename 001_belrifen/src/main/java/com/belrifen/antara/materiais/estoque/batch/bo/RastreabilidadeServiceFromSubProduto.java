/*
 * Adds traceability to the batch a SubProduto produces, but only when it generates a batch and its
 * source has one. The source batch's type chooses the record builder, which turns the SubProduto's
 * main quantity into records on the destination batch.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

@AntaraService
public class RastreabilidadeServiceFromSubProduto implements RastreabilidadeService<SubProduto>{

	private RastreabilidadeStrategyFactory factory;
	public RastreabilidadeServiceFromSubProduto() {
		super();
		factory = new RastreabilidadeStrategyFactory();
	}
	
	@Override
	public void createRastreabilidadeTo(SubProduto subProduto) {
		// Both conditions must hold, so a SubProduto that generates a batch from a source without
		// one gets no traceability and raises no error.
		if (subProduto.estaGerandoBatch()) {
			if (subProduto.origemDoSubProdutoPossuiBatch()) {
				criaRastreabilidadeDoBatchDoSubProduto(subProduto);
			}
		}
	}
	
	private void criaRastreabilidadeDoBatchDoSubProduto(SubProduto subProduto) {
		Batch batchOrigem = subProduto.selecionarBatchOrigem();
		Batch batchDestino = subProduto.getBatch();

		RastreabilidadeFactory<Batch> rastreabilidadeFactory = factory.createStrategy(batchOrigem);
		List<BatchRastreabilidade> rastreabilidade = rastreabilidadeFactory.createRastreabilidade(
				subProduto.getQtPrincipal(),
				batchOrigem);
		
		batchDestino.addRastreabilidade(rastreabilidade);
	}
	
	
	
}
