package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

@AntaraService
public class RastreabilidadeServiceFromClassificacaoVolume implements RastreabilidadeService<MovimentoEstoque> {

    protected RastreabilidadeStrategyFactory factory = new RastreabilidadeStrategyFactory();
    
    @Override
    public void createRastreabilidadeTo(MovimentoEstoque movimentoEstoque) {
        
        List<BatchRastreabilidade> rastreabilidades = new ArrayList<BatchRastreabilidade>();
        // Builds with the strategy chosen for the batch's type, and appends the result to the same
        // batch it was derived from.
        movimentoEstoque.getBatch().addRastreabilidade(createRastreabilidade(movimentoEstoque));
        
        // Only the empty list is passed in, so nothing new is merged. The call exists to run the
        // zero-quantity removal on that list and the percentage calculation over the batch's full
        // traceability.
        RastreabilidadeAdder rastreabilidadeAdder = new RastreabilidadeAdder(rastreabilidades);
        rastreabilidadeAdder.addRastreabilidadeToBatch(movimentoEstoque.getBatch());

    }

    
    private List<BatchRastreabilidade> createRastreabilidade(MovimentoEstoque movimentoEstoque) {
        
        Batch batchOrigem = movimentoEstoque.getBatch();
        RastreabilidadeFactory<Batch> rastreabilidadeFactory = factory.createStrategy(batchOrigem);

        return rastreabilidadeFactory.createRastreabilidade(movimentoEstoque.getQtMovimento(), batchOrigem);
    }
}
