/*
 * For each item of a production-order desclassification that creates a batch, builds traceability
 * from the order's production batch, scaled to the item's quantity, and adds it to the item's
 * batch. The batch of the desclassification's order is always the source, which is why the OP
 * factory is used directly rather than chosen by strategy. The result is not merged or given fresh
 * percentages here.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

@AntaraService
public class RastreabilidadeServiceFromDesclassificacaoOP implements RastreabilidadeService<DesclassificacaoOP> {
    
    /**
     * The origin here is always an OrdemProducaoBatch, so no strategy lookup is needed.
     */
    private RastreabilidadeFactory<OrdemProducaoBatch> factoryFromOP = new RastreabilidadeFactoryFromOP();
    
    @Override
    public void createRastreabilidadeTo(final DesclassificacaoOP desclassificacaoOP) {
        
        for (ItemDesclassificacaoOP itemDesclassificacaoOP : desclassificacaoOP.getItensDesclassificacoesOP()) {
            // Items that do not create a batch have no destination to receive traceability.
            if (itemDesclassificacaoOP.estaGerandoBatch()) {
                criaRastreabilidadeDoItemDesclassificado(itemDesclassificacaoOP);
            }
        }

    }

    private void criaRastreabilidadeDoItemDesclassificado(final ItemDesclassificacaoOP itemDesclassificacaoOP) {
        
        OrdemProducaoBatch batchOrigem = itemDesclassificacaoOP.getDesclassificacaoOP().getOrdemProducaoBatch();
        Batch batchDestino = itemDesclassificacaoOP.getBatch();

        // The order's lote percentages are applied to the item quantity. Example: an item of 40
        // from an order that is 50 percent lote A gives A a quantity of 20.000.
        List<BatchRastreabilidade> rastreabilidade = factoryFromOP.createRastreabilidade(itemDesclassificacaoOP.getQuantidade().doubleValue(), batchOrigem);
        batchDestino.addRastreabilidade(rastreabilidade);
    }
    
}
