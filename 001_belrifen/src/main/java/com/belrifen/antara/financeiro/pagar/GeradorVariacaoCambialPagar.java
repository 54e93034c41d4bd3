/*
 * Computes exchange variation for the settlement of a payable installment and writes the results
 * onto the settlement movement's per-index rows (MovimentoFornecedorIdx). Rates are compared
 * between a base movement and the settlement movement. The base is the installment's last
 * variation movement, or its opening movement when no variation exists, and getIndicesEconomicos
 * lists the indices of that base. These hooks serve the inherited GeradorVariacaoCambial: they
 * read rates, balances and entry values, and they store results through atualizaVariacaoCambial
 * and atualizaVlLancamento. All state is fixed in the constructor.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.financeiro.GeradorVariacaoCambial;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.List;

public class GeradorVariacaoCambialPagar extends GeradorVariacaoCambial {

    private final TituloParcelaPagar tituloParcelaPagar;
    /**
     * Holds the last variation movement when one exists, otherwise the opening movement.
     */
    private final MovimentoFornecedor movimentoAbertura;
    private final IndiceEconomico indiceTitulo;
    private final MovimentoFornecedor movimentoLiquidacao;


    public GeradorVariacaoCambialPagar(TituloParcelaPagar tituloParcelaPagar, MovimentoFornecedor movimentoLiquidacao) {
        this.tituloParcelaPagar = tituloParcelaPagar;
        this.movimentoLiquidacao = movimentoLiquidacao;
        MovimentoFornecedor movimentoAbertura = tituloParcelaPagar.getMovimentoAbertura();
        MovimentoFornecedor movimentoUltimaVariacao = tituloParcelaPagar.getLastMovimentoFornecedorVariacaoCambial();
        // When a variation exists, rates are taken from it, so variation is measured from that
        // point rather than from the opening.
        if (movimentoUltimaVariacao==null) {
            this.movimentoAbertura = movimentoAbertura;
        } else {
            this.movimentoAbertura = movimentoUltimaVariacao;
        }
        // The title index comes from the real opening movement (the local variable, not the
        // field). It falls back to the parent title's index when that movement has none.
        if (movimentoAbertura.getIndiceEconomico()!=null) {
            this.indiceTitulo = movimentoAbertura.getIndiceEconomico();
        } else {
            this.indiceTitulo = tituloParcelaPagar.getTituloPagar().getIndiceEconomico();
        }
    }

    @Override
    protected IndiceEconomico getIndiceTitulo() {
        return indiceTitulo;
    }

    @Override
    protected void atualizaVariacaoCambial(IndiceEconomico indice,Double vlVariacaoCambial) {
        // A positive value goes to passive; a zero or negative value goes to active as an absolute
        // value; the other field is zeroed. For example, -12.5 gives active 12.5 and passive 0,
        // and 0 gives 0 in both.
        if (vlVariacaoCambial > 0d) {
            movimentoLiquidacao.getMovimentoFornecedorIdx(indice).setVlVariacaoPassiva(vlVariacaoCambial);
            movimentoLiquidacao.getMovimentoFornecedorIdx(indice).setVlVariacaoAtiva(0d);
        } else {
            movimentoLiquidacao.getMovimentoFornecedorIdx(indice).setVlVariacaoAtiva(Math.abs(vlVariacaoCambial));
            movimentoLiquidacao.getMovimentoFornecedorIdx(indice).setVlVariacaoPassiva(0d);
        }
    }

    @Override
    protected void atualizaVlLancamento(IndiceEconomico indice, Double vlLancamento) {
        movimentoLiquidacao.getMovimentoFornecedorIdx(indice).setVlLancamento(
                vlLancamento);
    }



    @Override
    protected Double getTaxaAbertura(IndiceEconomico indice) {
        // Reads the rate from the base movement, so after a variation this is that variation's
        // rate, not the opening rate.
        return movimentoAbertura.getMovimentoFornecedorIdx(indice).getVlIndEconomico();

    }

    @Override
    protected Double getTaxaAtual(IndiceEconomico indice) {
        return movimentoLiquidacao.getMovimentoFornecedorIdx(indice).getVlIndEconomico();
    }


    @Override
    protected Double getVlLancamento(IndiceEconomico indice) {
        // Passed through DecimalUtil.roundDouble with 2 places before being returned.
        return DecimalUtil.roundDouble(movimentoLiquidacao.getMovimentoFornecedorIdx(indice).getVlLancamento(),2);
    }

    @Override
    protected List<IndiceEconomico> getIndicesEconomicos() {
        List<IndiceEconomico> indices = new ArrayList<>();
        // The indices are those of the base movement's rows, in the order that movement lists
        // them.
        for (MovimentoFornecedorIdx idx: movimentoAbertura.getMovimentosFornecedoresIdx() ) {
                indices.add(idx.getParametroIndexador().getIndiceEconomico());
        }
        return indices;
    }

    @Override
    protected Double getVlLancamentoIndiceLiquidacao() {
        // Same rounding as getVlLancamento, but applied to the row of the settlement movement's
        // own index.
        return DecimalUtil.roundDouble(movimentoLiquidacao.getMovimentoFornecedorIdx(movimentoLiquidacao.getIndiceEconomico()).getVlLancamento(),2);
    }

    @Override
    protected Double getTaxaAtualIndiceLiquidacao() {
        return this.getTaxaAtual(movimentoLiquidacao.getIndiceEconomico());
    }

    @Override
    protected Double getTaxaAberturaIndiceTitulo() {
        return getTaxaAbertura(indiceTitulo);
    }

    @Override
    protected Double getTaxaAtualIndiceTitulo() {
        return getTaxaAtual(indiceTitulo);
    }

    @Override
    protected Double getSaldo(IndiceEconomico indiceEconomico) {
        TituloParcelaPagarIdx tituloParcelaPagarIdx = tituloParcelaPagar.getTituloParcelaPagarIdx(indiceEconomico);
        // An index with no installment row counts as a zero balance. Otherwise the balance is
        // title value minus paid, with 6 as the precision argument; for example, 1000 - 400 = 600.
        return tituloParcelaPagarIdx ==null ? 0d : DecimalUtil.subtrair(tituloParcelaPagarIdx.getVlTitulo(),tituloParcelaPagarIdx.getVlPago(),6).doubleValue();
    }
}
