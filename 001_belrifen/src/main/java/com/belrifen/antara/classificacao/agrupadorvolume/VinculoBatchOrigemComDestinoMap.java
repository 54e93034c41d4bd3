/*
 * Maps each source batch of a grouping to its destination batch. The map is built once in the
 * constructor from the grouping's generated stock movements and read through getBatchDestino.
 */
package com.belrifen.antara.classificacao.agrupadorvolume;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.classificacao.domain.AgrupadorVolumeItem;
import com.belrifen.antara.classificacao.domain.MovimentoEstoqueAgrupadorVolume;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.MetodoAgrupamentoEmbalagem;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Esta classe é apenas um map para encontrar o Destino através da Origem.
 */
public class VinculoBatchOrigemComDestinoMap {
	
	private Map<Batch, Batch> batchOrigemParaDestino;
	
	public VinculoBatchOrigemComDestinoMap(AgrupadorVolume agrupadorVolume) {
		// Single batch: keys are batches of outgoing movements whose operation matches some item's
		// operation, values the movement's destination batch.
		if (agrupadorVolume.getMetodoAgrupamentoUtilizado() == MetodoAgrupamentoEmbalagem.AGRUPAR_EM_BATCH_UNICO) {
			Set<OperacaoEstoque> operacoesSaida = agrupadorVolume.getItens()
					.stream()
					.map(AgrupadorVolumeItem::getOperacaoEstoque)
					.collect(Collectors.toSet());

			// Collectors.toMap throws IllegalStateException on a repeated source batch and
			// NullPointerException on a null destination.
			batchOrigemParaDestino = agrupadorVolume.getMovimentosEstoquesGerados()
					.stream()
					.filter(movimentoGerado -> movimentoGerado.getMovimentoEstoque().isSaida())
					.filter(movimentoGerado -> operacoesSaida.contains(movimentoGerado.getMovimentoEstoque().getOperacaoEstoque()))
					.collect(Collectors.toMap(movimentoGerado -> movimentoGerado.getMovimentoEstoque().getBatch(), MovimentoEstoqueAgrupadorVolume::getBatchDestino));
			
		} else {
			// Other methods: incoming movements with the header's operation, keyed by their volume
			// batch's origin and valued by that batch.
			batchOrigemParaDestino = agrupadorVolume.getMovimentosEstoquesGerados()
					.stream()
					.map(MovimentoEstoqueAgrupadorVolume::getMovimentoEstoque)
					.filter(MovimentoEstoque::isEntrada)
					.filter(movimento -> movimento.getOperacaoEstoque().equals(agrupadorVolume.getOperacaoEstoque()))
					.collect(Collectors.toMap(movimento -> ((VolumeBatch) movimento.getBatch()).getBatchOrigem(), MovimentoEstoque::getBatch));
		}
	}
	
	/**
	 * Returns null for a source batch with no entry.
	 */
	public Batch getBatchDestino(Batch batchOrigem) {
		return batchOrigemParaDestino.get(batchOrigem);
	}
	
}
