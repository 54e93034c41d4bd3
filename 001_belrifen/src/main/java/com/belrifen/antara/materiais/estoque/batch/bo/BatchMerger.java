/*
 * Merges several volume batches of one product into a new VolumeBatch. The product check runs
 * first. The merged batch copies its origin, volume, company, year and product from the first
 * entry. Traceability records are built for every source according to its quantity, then attached
 * to the merged batch, and the whole merge is wrapped in a BatchMerged.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.expedicao.dto.VolumeBatchData;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.util.ArrayList;
import java.util.List;

public class BatchMerger {

    /**
     * One strategy factory per merger, reused for every entry.
     */
    private RastreabilidadeStrategyFactory factory = new RastreabilidadeStrategyFactory();

    public BatchMerged merge(Documento documento, String usuarioStamp, VolumeBatchData... volumeBatchData) {

        // Runs before anything is built, so mismatched products fail with no partial result.
        validateBatches(volumeBatchData);

        VolumeBatch merged = new VolumeBatch();
        List<BatchRastreabilidade> rastreabilidades = new ArrayList<>();
        List<VolumeBatch> volumesBatches = new ArrayList<>();
        for(VolumeBatchData volumeBatch : volumeBatchData) {
            // True only on the first pass, once the batch origin has been copied. For example,
            // with entries A, B and C the merged batch takes A's volume, company, year and
            // product.
            if(merged.getBatchOrigem() == null) {
                merged.setBatchOrigem(volumeBatch.getBatch());
                merged.setVolume(volumeBatch.getBatch().getVolume());
                merged.setEmpresa(volumeBatch.getBatch().getEmpresa());
                merged.setNrAno(volumeBatch.getBatch().getNrAno());
                merged.setProduto(volumeBatch.getBatch().getProduto());
                merged.setUsuarioStamp(usuarioStamp);
            }
            RastreabilidadeFactory<Batch> rastreabilidadeFactory = factory.createStrategy(volumeBatch.getBatch());
            List<BatchRastreabilidade> rastreabilidade =
                    rastreabilidadeFactory.createRastreabilidade(volumeBatch.getQuantidade().doubleValue(), volumeBatch.getBatch());
            rastreabilidades.addAll(rastreabilidade);
            // Keeps the input order, which becomes the order of the BatchMerged items.
            volumesBatches.add(volumeBatch.getBatch());
        }

        // Records from all sources are added in one call, after the loop.
        new RastreabilidadeAdder(rastreabilidades).addRastreabilidadeToBatch(merged);

        return new BatchMerged(merged, documento, volumesBatches.toArray(new VolumeBatch[0]));
    }

    /**
     * Compares every entry with the first entry's product. For example, products P, P, Q throw at
     * the third entry, and an empty array passes.
     */
    private void validateBatches(VolumeBatchData... volumeBatchData) {
        Produto produto = null;
        for(VolumeBatchData volumeBatch : volumeBatchData) {
            if(produto == null) {
                produto = volumeBatch.getBatch().getProduto();
            }
            if(!produto.equals(volumeBatch.getBatch().getProduto())) {
                throw new BusinessRuleException("Batchs com produtos diferentes n\u00e3o podem ser combinados.");
            }
        }
    }
}
