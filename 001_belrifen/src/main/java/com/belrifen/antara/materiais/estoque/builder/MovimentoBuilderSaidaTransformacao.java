/*
 * Base for transformation-exit builders whose currency-indexed entries carry computed values
 * instead of zeros. It overrides the two per-indexer hooks of MovimentoEstoqueBuilder so that each
 * call adds one entry linked to the current movement, copying the movement's user stamp and the
 * quoted rate. The amounts come from three abstract methods that subclasses answer per economic
 * index.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.MovimentoCompraMoeda;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;

public abstract class MovimentoBuilderSaidaTransformacao extends MovimentoEstoqueBuilder  {




    /**
     * Each abstract value method receives the indexer's economic index and returns the amount for
     * it; the result is stored as returned.
     */
    protected abstract Double getVlMovimentoEstoqueMoeda(IndiceEconomico indiceEconomico);
    protected abstract Double getVlPrecoAVista(IndiceEconomico indiceEconomico);
    protected abstract Double getVlCompra(IndiceEconomico indiceEconomico);
    @Override
    protected void buildMovimentoEstoqueMoeda(ParametroIndexador parametroIndexador, ValorIndiceEconomico valorIndiceEconomico) {
        // Unlike the base default, which answers the call by adding zeroed entries for every
        // indexer, this adds exactly one entry for the indexer passed in.
        MovimentoEstoqueMoeda movimentoIdx = new MovimentoEstoqueMoeda();
        movimentoIdx.setMovimentoEstoque(getResult());
        movimentoIdx.setParametroIndexador(parametroIndexador);
        movimentoIdx.setUsuarioStamp(getResult().getUsuarioStamp());
        movimentoIdx.setVlIndEconomico(valorIndiceEconomico.getVlIndEconomico());
         Double vlMovimento = getVlMovimentoEstoqueMoeda(parametroIndexador.getIndiceEconomico());
        movimentoIdx.setVlMovimento(vlMovimento);
        getResult().addMovimentoEstoqueMoeda(movimentoIdx);
    }

    @Override
    protected void buildMovimentoCompraMoeda(ParametroIndexador parametroIndexador, ValorIndiceEconomico valorIndiceEconomico) {
        MovimentoCompraMoeda movimentoCompraMoeda = new MovimentoCompraMoeda();
        movimentoCompraMoeda.setMovimentoEstoque(getResult());
        movimentoCompraMoeda.setParametroIndexador(parametroIndexador);
        movimentoCompraMoeda.setUsuarioStamp(getResult().getUsuarioStamp());
        movimentoCompraMoeda.setVlIndEconomico(valorIndiceEconomico.getVlIndEconomico());
        // Both values are requested for the same economic index as the rate copied above.
        Double vlCompra = getVlCompra(parametroIndexador.getIndiceEconomico());
        Double vlPrevoAVista = getVlPrecoAVista(parametroIndexador.getIndiceEconomico());
        movimentoCompraMoeda.setVlCompra(vlCompra);
        movimentoCompraMoeda.setVlPrecoAVista(vlPrevoAVista);
        getResult().addMovimentoCompraMoeda(movimentoCompraMoeda);
    }






}
