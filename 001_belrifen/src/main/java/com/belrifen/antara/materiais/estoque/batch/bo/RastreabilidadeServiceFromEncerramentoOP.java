/*
 * Builds traceability records for the batches made when a production order is closed. Each closing
 * item that generates a batch gets records built from the order's OrdemProducaoBatch and the
 * item's quantity, and these are added to the item's destination batch. The session is then
 * flushed, the new records and that batch are evicted, and the item is given a freshly loaded
 * batch.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class RastreabilidadeServiceFromEncerramentoOP implements RastreabilidadeService<EncerramentoOP>{

	private RastreabilidadeFactory<OrdemProducaoBatch> factoryFromOP;	
	@Resource
	private DaoManager dao;
	
	
	public RastreabilidadeServiceFromEncerramentoOP() {
		super();
		
		this.factoryFromOP = new RastreabilidadeFactoryFromOP();
	}

	@Override
	public void createRastreabilidadeTo(EncerramentoOP encerramentoOP) {
		// Items whose estaGerandoBatch is false are skipped, so a closing with no such items
		// writes nothing.
		for (ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps()) {
			if (itemEncerramentoOP.estaGerandoBatch()) {
					criaRastreabilidadeDoBatchDoItemEncerrado(itemEncerramentoOP);
			}
		}
	}
	
	private void criaRastreabilidadeDoBatchDoItemEncerrado(ItemEncerramentoOP itemEncerramentoOP) {
		OrdemProducaoBatch batchOrigem = itemEncerramentoOP.getEncerramentoOP().getOrdemProducaoBatch();
		Batch batchDestino = itemEncerramentoOP.getBatch();

		List<BatchRastreabilidade> rastreabilidade = factoryFromOP.createRastreabilidade(
				itemEncerramentoOP.getQuantidade().doubleValue(),
				batchOrigem);
		batchDestino.addRastreabilidade(rastreabilidade);
		// persiste a rastreabilidade e recarrega o batch destino da sessao
		dao.flush();
		// Evicting the records and the batch after the flush means the load below reads the batch
		// again, instead of handing back the object the session already holds.
		rastreabilidade.forEach(r -> dao.evict(r));
		dao.evict(batchDestino);
		itemEncerramentoOP.setBatch(dao.load(Batch.class, batchDestino.getIdBatch()));
	}


}
