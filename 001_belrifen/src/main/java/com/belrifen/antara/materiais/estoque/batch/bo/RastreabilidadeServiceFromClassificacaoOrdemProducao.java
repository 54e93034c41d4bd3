/*
 * For a stock movement made by classifying a production order, builds traceability from the
 * movement's batch with the quantity moved and adds it to that same batch. RastreabilidadeAdder
 * then recomputes percentages over the batch's traceability. The service itself adds no new
 * entries.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

@AntaraService
public class RastreabilidadeServiceFromClassificacaoOrdemProducao implements RastreabilidadeService<MovimentoEstoque> {

	protected RastreabilidadeStrategyFactory factory = new RastreabilidadeStrategyFactory();

	@Override
	public void createRastreabilidadeTo(MovimentoEstoque movimentoEstoque) {

		List<BatchRastreabilidade> rastreabilidades = new ArrayList<BatchRastreabilidade>();
		// The origin batch and the batch that receives the traceability are the same object,
		// movimentoEstoque.getBatch().
		movimentoEstoque.getBatch().addRastreabilidade(createRastreabilidade(movimentoEstoque));

		// The adder gets the empty list built above, so it contributes no new entries. Its effect
		// is the percentage recalculation over the batch's current traceability list, which
		// includes what was just added.
		RastreabilidadeAdder rastreabilidadeAdder = new RastreabilidadeAdder(rastreabilidades);
		rastreabilidadeAdder.addRastreabilidadeToBatch(movimentoEstoque.getBatch());

	}

	private List<BatchRastreabilidade> createRastreabilidade(MovimentoEstoque movimentoEstoque) {

		Batch batchOrigem = movimentoEstoque.getBatch();
		RastreabilidadeFactory<Batch> rastreabilidadeFactory = factory.createStrategy(batchOrigem);

		return rastreabilidadeFactory.createRastreabilidade(movimentoEstoque.getQtMovimento(), batchOrigem);
	}

}
