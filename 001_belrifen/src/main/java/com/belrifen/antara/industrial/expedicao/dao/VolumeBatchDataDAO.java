/*
 * Declares the read operations for volume batch data: lists of VolumeBatchData selected by one
 * volume, a set of volume ids, a production order or a product, and sets of products or stock
 * locations with a balance. Overloads of getBatchesVolume and getVolumesBatchesDatas differ only
 * in optional arguments: a stock location, a dmExibirPrecoLote string and a set of VolumeBatch
 * named indesejaveis. The interface fixes only the signatures, so callers choose behaviour through
 * the overload they call.
 */
package com.belrifen.antara.industrial.expedicao.dao;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.dto.VolumeBatchData;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface VolumeBatchDataDAO
{
    List<VolumeBatchData> getBatchesVolume(Volume volume, LocalizacaoEstoque localizacaoEstoque);

    Set<Produto> getProdutosComSaldoFromBatchesVolume(Volume volume, LocalizacaoEstoque localizacaoEstoque);

    List<VolumeBatchData> getBatchesVolume(Volume volume);

    List<VolumeBatchData> getVolumesBatchesDatas(Set<Integer> idsVolumes, LocalizacaoEstoque localizacaoEstoque, String dmExibirPrecoLote);

    List<VolumeBatchData> getVolumesBatchesDatas(Set<Integer> idsVolumes, LocalizacaoEstoque localizacaoEstoque, Set<VolumeBatch> indesejaveis);

    /**
     * The widest getVolumesBatchesDatas overload; the other overloads take a subset of these
     * arguments.
     */
    List<VolumeBatchData> getVolumesBatchesDatas(Set<Integer> idsVolumes, LocalizacaoEstoque localizacaoEstoque, String dmExibirPrecoLote, Set<VolumeBatch> indesejaveis);

    List<VolumeBatchData> getVolumesBatchesDatas(Set<Integer> idsVolumes, String dmExibirPrecoLote);

    List<VolumeBatchData> getVolumesBatchesDatas(Set<Integer> idsVolumes);

    List<VolumeBatchData> getBatchesVolume(Volume volume, String dmExibirPrecoLote);
    
    List<VolumeBatchData> getVolumesBatchesOrdemProducao(OrdemProducao ordemProducao, LocalizacaoEstoque localizacaoEstoqueOrigem);

    List<VolumeBatchData> getVolumesBatchesDatas(Set<Integer> idsVolumes, LocalizacaoEstoque localizacaoEstoqueOrigem);

    List<VolumeBatchData> getVolumesBatchesProduto(Produto produto, LocalizacaoEstoque localizacaoEstoque);

    /**
     * Returns a map keyed by the given batches instead of a list, for callers that look up one
     * batch's data directly.
     */
    Map<VolumeBatch,VolumeBatchData> getSaldosPorBatch(Set<VolumeBatch> batches);


    Set<LocalizacaoEstoque> getLocalizacoesEstoqueComSaldoFromBatchesVolume(Volume volume);

}
