/*
 * Template for stock-movement builders: each instance owns one MovimentoEstoque created in the
 * constructor, subclasses fill it in buildMovimentoEstoque, and getResult hands out that same
 * object throughout. The currency loops query the indexers configured for the movement's company
 * and fetch a rate for each at the movement date. They add purchase and stock entries through
 * overridable hooks. Because they read company and date from the movement, buildMovimentoEstoque
 * must run first, and both BOs must be injected before any loop runs.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.MovimentoCompraMoeda;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;

import java.util.List;

public abstract class MovimentoEstoqueBuilder {

    /**
     * Created once per builder and never replaced, so every build step and hook writes into the
     * same movement and a builder yields a single movement.
     */
    private MovimentoEstoque movimentoEstoque;
    private IndiceEconomicoBO indiceEconomicoBO;
    private ParametroIndexadorBO parametroIndexadorBO;

    public MovimentoEstoqueBuilder() {
        this.movimentoEstoque = new MovimentoEstoque();

    }

    public void setIndiceEconomicoBO(IndiceEconomicoBO indiceEconomicoBO) {
        this.indiceEconomicoBO = indiceEconomicoBO;
    }

    public void setParametroIndexadorBO(ParametroIndexadorBO parametroIndexadorBO) {
        this.parametroIndexadorBO = parametroIndexadorBO;
    }

    public abstract void buildMovimentoEstoque();

    /**
     * One purchase entry is added per indexer returned for the company; an empty list adds none.
     */
    public void buildMovimentosComprasMoedas() {
        List<ParametroIndexador> parametrosIndexadores = parametroIndexadorBO.getParametrosIndexadores(getResult().getEmpresa());

        for (ParametroIndexador parametroIndexador : parametrosIndexadores) {
            ValorIndiceEconomico valorIndiceEconomico = indiceEconomicoBO.getCotacao(parametroIndexador.getIndiceEconomico().getIdIndiceEconomico(),getResult().getDtMovimento());
            buildMovimentoCompraMoeda(parametroIndexador,valorIndiceEconomico);

        }
    }

    protected void buildMovimentoCompraMoeda(ParametroIndexador parametroIndexador, ValorIndiceEconomico valorIndiceEconomico) {
        MovimentoCompraMoeda movimentoCompraMoeda = new MovimentoCompraMoeda();
        movimentoCompraMoeda.setMovimentoEstoque(getResult());
        movimentoCompraMoeda.setParametroIndexador(parametroIndexador);
        movimentoCompraMoeda.setUsuarioStamp(getResult().getUsuarioStamp());
        movimentoCompraMoeda.setVlIndEconomico(valorIndiceEconomico.getVlIndEconomico());
        // The default purchase entry records the quoted rate but a zero purchase value and zero
        // cash price; MovimentoBuilderSaidaTransformacao overrides this hook with computed values.
        movimentoCompraMoeda.setVlCompra(0d);
        movimentoCompraMoeda.setVlPrecoAVista(0d);
        getResult().addMovimentoCompraMoeda(movimentoCompraMoeda);
    }


    // Default: ignores the given indexer and builds zeroed entries for all of them
    protected  void buildMovimentoEstoqueMoeda(ParametroIndexador parametroIndexador, ValorIndiceEconomico valorIndiceEconomico){
        buildDefaultMovimentosEstoquesMoedasZerado();
    }

    protected void buildMovimentoEstoqueMoedaZerado(ParametroIndexador parametroIndexador, ValorIndiceEconomico valorIndiceEconomico) {
        MovimentoEstoqueMoeda movimentoIdx = new MovimentoEstoqueMoeda();
        movimentoIdx.setMovimentoEstoque(getResult());
        movimentoIdx.setParametroIndexador(parametroIndexador);
        movimentoIdx.setUsuarioStamp(getResult().getUsuarioStamp());
        // Zeroed stock entries store a fixed rate of 1 and an amount of 0 rather than the
        // quotation value.
        movimentoIdx.setVlIndEconomico(1D);
        movimentoIdx.setVlMovimento(0d);
        getResult().addMovimentoEstoqueMoeda(movimentoIdx);
    }

    public MovimentoEstoque getResult() {
        return movimentoEstoque;
    }

    public void buildDefaultMovimentosEstoquesMoedasZerado() {

        List<ParametroIndexador> parametrosIndexadores = parametroIndexadorBO.getParametrosIndexadores(getResult().getEmpresa());
        for (ParametroIndexador parametroIndexador : parametrosIndexadores) {
            // This lookup passes an extra true argument to getCotacao, unlike the purchase loop;
            // the returned quotation is handed to buildMovimentoEstoqueMoedaZerado.
            ValorIndiceEconomico valorIndiceEconomico = indiceEconomicoBO.getCotacao(parametroIndexador.getIndiceEconomico().getIdIndiceEconomico(), getResult().getDtMovimento(), true);
            buildMovimentoEstoqueMoedaZerado(parametroIndexador, valorIndiceEconomico);
        }
    }
}
