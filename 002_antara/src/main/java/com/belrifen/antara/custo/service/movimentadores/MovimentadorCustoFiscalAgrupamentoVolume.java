/*
 * Handles AGRUPAMENTO_VOLUME documents: each destination volume batch of the grouping receives the
 * full cost of its own origin batch. The grouping is loaded from the document's source id, using a
 * long key. Every destination is processed with its own one-entry map at 100% and a fraction of 1.
 * Each call therefore yields, for every cost balance of that origin, an entry on the volume batch
 * paired with an exit of the whole balance from the origin.
 */
package com.belrifen.antara.custo.service.movimentadores;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.custo.domain.MovimentoCustoFiscal;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class MovimentadorCustoFiscalAgrupamentoVolume implements MovimentadorCustoFiscal {

    @Resource
    protected DaoManager dao;
    @Resource
    protected GeradorMovimentosCustoIntegradoFiscal geradorMovimentos;

    @Override
    public boolean movimentaDocumento(Documento documento) {
        return documento != null && TipoDocumentoEnum.AGRUPAMENTO_VOLUME == documento.getDmTipoDocumento();
    }

    @Override
    public List<MovimentoCustoFiscal> gerarMovimentos(Documento documento) {

        List<MovimentoCustoFiscal> result = new ArrayList<MovimentoCustoFiscal>();
        AgrupadorVolume agrupador = this.dao.get(AgrupadorVolume.class, documento.getIdSource().longValue());

        // A missing grouping, or one with no destination batches, produces no movements.
        if(agrupador == null){
            return result;
        }

        Set<VolumeBatch> batchesDestino = agrupador.getBatchesDestino();
        if(CollectionsUtil.isEmpty(batchesDestino)){
            return result;
        }

        for(VolumeBatch batchDestino : batchesDestino){
            // A fresh map per destination keeps each origin's cost going only to its own volume
            // batch, rather than spreading across all destinations.
            Map<Batch, Double> percentualPorBatchDestino = new HashMap<Batch, Double>();
            percentualPorBatchDestino.put(batchDestino, 1d);

            Batch batchOrigem = batchDestino.getBatchOrigem();
            List<MovimentoCustoFiscal> movimentosTransferencia = this.geradorMovimentos.gerarMovimentosTransferencia(batchOrigem, 1d, percentualPorBatchDestino);
            result.addAll(movimentosTransferencia);
        }

        return result;
    }

}
