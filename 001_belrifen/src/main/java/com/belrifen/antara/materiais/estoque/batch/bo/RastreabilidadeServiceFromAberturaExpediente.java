/*
 * For each lote of an expediente, builds traceability from the lote's batch using the quantity in
 * qtPrincipal and adds it to that same batch. A strategy factory picks the builder by batch type.
 * No grouping or percentage recalculation happens here.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

@AntaraService
public class RastreabilidadeServiceFromAberturaExpediente implements RastreabilidadeService<Expediente> {

    private RastreabilidadeStrategyFactory factory = new RastreabilidadeStrategyFactory();
    
    @Override
    public void createRastreabilidadeTo(Expediente expediente) {

        // Each lote is handled separately, so quantities are never merged across lotes.
        for (LoteExpediente loteExpediente : expediente.getLotesExpedientes()) {
            List<BatchRastreabilidade> rastreabilidade = criaRastreabilidadeDoLoteExpediente(loteExpediente);
            loteExpediente.getBatch().addRastreabilidade(rastreabilidade);
        }

    }

    private List<BatchRastreabilidade> criaRastreabilidadeDoLoteExpediente(LoteExpediente loteExpediente) {

        Batch batchOrigem = loteExpediente.getBatch();
        // The factory is chosen from the batch's type, so one service covers any kind of batch a
        // lote may hold.
        RastreabilidadeFactory<Batch> rastreabilidadeFactory = factory.createStrategy(batchOrigem);

        
        return rastreabilidadeFactory.createRastreabilidade(loteExpediente.getQtPrincipal(), batchOrigem);
    }

}
