/*
 * Adds traceability to the batch produced by an ItemCorte, but only when the item generates a
 * batch and its source has one. The source batch's type picks the record builder through the
 * strategy factory, and that builder turns the item's main quantity into records on the
 * destination batch.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.ItemCorte;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

@AntaraService
public class RastreabilidadeServiceFromItemCorte implements RastreabilidadeService<ItemCorte>{

	private RastreabilidadeStrategyFactory factory;
	public RastreabilidadeServiceFromItemCorte() {
		super();
		factory = new RastreabilidadeStrategyFactory();
	}
	
	@Override
	public void createRastreabilidadeTo(ItemCorte itemCorte) {
		if (itemCorte.estaGerandoBatch()) {
			if (itemCorte.origemDoItemCortePossuiBatch()) {
				criaRastreabilidadeDoBatchDoItemCorte(itemCorte);
			}
		}
	}
	
	private void criaRastreabilidadeDoBatchDoItemCorte(ItemCorte itemCorte) {
		Batch batchOrigem = itemCorte.selecionarBatchOrigem();
		Batch batchDestino = itemCorte.getBatch();

		// The builder depends on the source batch's type, and createStrategy returns null for any
		// type outside its three cases.
		RastreabilidadeFactory<Batch> rastreabilidadeFactory = factory.createStrategy(batchOrigem);
		List<BatchRastreabilidade> rastreabilidade = rastreabilidadeFactory.createRastreabilidade(
				itemCorte.getQtPrincipal(),
				batchOrigem);
		
		batchDestino.addRastreabilidade(rastreabilidade);
	}
	
	
	
}
