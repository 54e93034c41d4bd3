/*
 * Gathers traceability from every item of an OP opening that takes material out of a batch. Each
 * item uses the factory matching its source batch. RastreabilidadeAdder then merges the combined
 * list by lote and attaches it to the order's production batch with recalculated percentages.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

@AntaraService
public class RastreabilidadeServiceFromAberturaOP implements RastreabilidadeService<AberturaOP> {

    private RastreabilidadeStrategyFactory factory = new RastreabilidadeStrategyFactory();
    
    @Override
    public void createRastreabilidadeTo(AberturaOP aberturaOP) {
        
        List<BatchRastreabilidade> rastreabilidade = new ArrayList<BatchRastreabilidade>();
        
        for (ItemAberturaOP itemAberturaOP : aberturaOP.getItensAbertura()) {
            // Items that do not take material out of a batch add no traceability.
            if (itemAberturaOP.estaFazendoSaidaDeBatch()) {
                List<BatchRastreabilidade> rastItemAbertura = criaRastreabilidadeDoItemAbertura(itemAberturaOP);
                rastreabilidade.addAll(rastItemAbertura);
            }
        }
        
        // Items can trace to the same lote, so merging through the adder sums them into one entry
        // per lote before percentages are set on the production-order batch.
        RastreabilidadeAdder rastreabilidadeAdder = new RastreabilidadeAdder(rastreabilidade);
        rastreabilidadeAdder.addRastreabilidadeToBatch(aberturaOP.getOrdemProducaoBatch());
    }

    private List<BatchRastreabilidade> criaRastreabilidadeDoItemAbertura(ItemAberturaOP itemAberturaOP) {
        
        Batch batchOrigem = itemAberturaOP.getBatch();
        RastreabilidadeFactory<Batch> rastreabilidadeFactory = factory.createStrategy(batchOrigem);

        // The item quantity is turned into a double, because the factories take a Double.
        return rastreabilidadeFactory.createRastreabilidade(itemAberturaOP.getQuantidade().doubleValue(), batchOrigem);
    }

}
