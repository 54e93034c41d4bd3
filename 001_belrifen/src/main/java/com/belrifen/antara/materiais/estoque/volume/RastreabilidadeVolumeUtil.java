/*
 * Collects the production orders that a volume batch comes from by following its traceability
 * records. A caller gets an instance with create(), sets the batch with with(), then calls
 * getOrdensProducoesVolume(). The stored batch is the only shared state, so with() must come
 * before that call.
 */
package com.belrifen.antara.materiais.estoque.volume;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;

import java.util.ArrayList;
import java.util.List;

public class RastreabilidadeVolumeUtil {

    private VolumeBatch volumeBatch;

    public static RastreabilidadeVolumeUtil create() {

        return new RastreabilidadeVolumeUtil();
    }

    public RastreabilidadeVolumeUtil with(VolumeBatch volumeBatch) {

        this.volumeBatch = volumeBatch;

        return this;
    }

    public List<OrdemProducao> getOrdensProducoesVolume() {

        List<OrdemProducao> ordensProducoesRastreabilidade = getOrdensProducoes(volumeBatch.getRastreabilidade());

        return ordensProducoesRastreabilidade;
    }

    private List<OrdemProducao> getOrdensProducoes(List<BatchRastreabilidade> rastreabilidade) {

        List<OrdemProducao> result = new ArrayList<>();

        for (BatchRastreabilidade batchRastreabilidade : rastreabilidade) {

            // Each traced batch is cast to VolumeBatch, so any other batch type here raises
            // ClassCastException.
            VolumeBatch volumeBatch = (VolumeBatch) batchRastreabilidade.getBatch();

            if (volumeBatch.getBatchOrigem() instanceof OrdemProducaoBatch) {

                result.add(((OrdemProducaoBatch) volumeBatch.getBatchOrigem()).getOrdemProducao());
            } else {
                // An origin that is not a production-order batch is expanded recursively through
                // its own traceability. Nothing removes duplicates, so an order reached by two
                // paths appears twice.
                result.addAll(getOrdensProducoes(volumeBatch.getBatchOrigem().getRastreabilidade()));
            }
        }

        return result;
    }
}
