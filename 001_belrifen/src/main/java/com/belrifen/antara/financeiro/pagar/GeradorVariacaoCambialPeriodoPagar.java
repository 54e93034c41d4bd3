/*
 * Computes periodic exchange variation for a payable installment and books it both on a new
 * variation movement and on the installment's running per-index totals. Rates are compared between
 * a base movement and the variation movement. The base is the installment's last variation, or its
 * opening movement when there is none. The variation movement's per-index rows must carry a rate
 * for each index read, or a business error is raised. getVlLancamento converts an index's open
 * balance through the title index's rates, and atualizaVariacaoCambial records the signed result,
 * which GeracaoVariacaoCambialPeriodoPagarService takes back out when reversing.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.GeradorVariacaoCambial;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.List;

public  class GeradorVariacaoCambialPeriodoPagar extends GeradorVariacaoCambial {

    private final TituloParcelaPagar tituloParcelaPagar;
    private final IndiceEconomico indiceTitulo;
    /**
     * Rate base: the last variation movement, or the opening movement when the installment has
     * none.
     */
    private final MovimentoFornecedor movimentoAbertura;
    private final MovimentoFornecedor movimentoVariacao;

    public GeradorVariacaoCambialPeriodoPagar(TituloParcelaPagar tituloParcelaPagar, MovimentoFornecedor movimentoVariacao) {
        this.tituloParcelaPagar = tituloParcelaPagar;
        this.movimentoVariacao = movimentoVariacao;
        MovimentoFornecedor movimentoAbertura = tituloParcelaPagar.getMovimentoAbertura();
        MovimentoFornecedor movimentoUltimaVariacao = tituloParcelaPagar.getLastMovimentoFornecedorVariacaoCambial();
        if (movimentoUltimaVariacao==null) {
            this.movimentoAbertura = movimentoAbertura;
        } else {
            this.movimentoAbertura = movimentoUltimaVariacao;
        }
        // Reads from the local opening movement, not the field, so the title index is always that
        // of the opening movement, even after variations.
        this.indiceTitulo = movimentoAbertura.getIndiceEconomico();
    }

    @Override
    protected void atualizaVariacaoCambial(IndiceEconomico indice,Double vlVariacao) {
        // Same sign rule as settlement: positive is passive, otherwise active stored as absolute
        // value; the title accumulates it and the opposite field is zeroed on the movement.
        if (vlVariacao > 0d) {
            tituloParcelaPagar.getTituloParcelaPagarIdx(indice).setVlVariacaoPassiva(DecimalUtil.somar(tituloParcelaPagar.getTituloParcelaPagarIdx(indice).getVlVariacaoPassiva(), vlVariacao, 2));
            movimentoVariacao.getMovimentoFornecedorIdx(indice).setVlVariacaoAtiva(0d);
            movimentoVariacao.getMovimentoFornecedorIdx(indice).setVlVariacaoPassiva(vlVariacao);
        } else {
            tituloParcelaPagar.getTituloParcelaPagarIdx(indice).setVlVariacaoAtiva(DecimalUtil.somar(tituloParcelaPagar.getTituloParcelaPagarIdx(indice).getVlVariacaoAtiva(), Math.abs(vlVariacao), 2));
            movimentoVariacao.getMovimentoFornecedorIdx(indice).setVlVariacaoAtiva(Math.abs(vlVariacao));
            movimentoVariacao.getMovimentoFornecedorIdx(indice).setVlVariacaoPassiva(0d);
        }
        // The entry keeps its sign, and the service's atualizaValoresVariacao relies on that sign
        // to tell passive from active when reversing. For example, -12.5 adds 12.5 to the
        // installment's active total and is stored here as -12.5.
        movimentoVariacao.getMovimentoFornecedorIdx(indice).setVlLancamento(vlVariacao);
    }

    /**
     * Left empty because the entry is written by atualizaVariacaoCambial from the variation value
     * itself.
     */
    @Override
    protected void atualizaVlLancamento(IndiceEconomico indice,Double vlLancamento) {
    }

    @Override
    protected Double getVlLancamento(IndiceEconomico indice) {
        // Converts the index balance through the title index: saldo × (current title rate /
        // current index rate) × (base index rate / base title rate). Divisions use 10 as
        // precision, and the product passes 2 as its first argument. Example: balance 1000, title
        // rates 5.0 then 5.5, and index rates 1.0 then 1.1 give 1000 × 5 × 0.2 = 1000. For the
        // title index itself, both ratios are 1.
        Double valor1 =  DecimalUtil.dividir(getTaxaAtualIndiceTitulo(),getTaxaAtual(indice),10);
        Double valor2 =  DecimalUtil.dividir(getTaxaAbertura(indice),getTaxaAberturaIndiceTitulo(),10);
        return DecimalUtil.multiplicar(2,getSaldo(indice),valor1,valor2);
    }

    @Override
    protected Double getSaldo(IndiceEconomico indiceEconomico) {
        TituloParcelaPagarIdx tituloParcelaPagarIdx = tituloParcelaPagar.getTituloParcelaPagarIdx(indiceEconomico);
        // The open balance of the index is title value minus paid, with 2 as the precision
        // argument; for example, 1000 - 400 = 600.
        return DecimalUtil.subtrair(tituloParcelaPagarIdx.getVlTitulo(),tituloParcelaPagarIdx.getVlPago(),2);
    }

    @Override
    protected Double getTaxaAbertura(IndiceEconomico indice) {
        // The base rate comes from the base movement's row, so after a first variation it is that
        // variation's rate.
        return movimentoAbertura.getMovimentoFornecedorIdx(indice).getVlIndEconomico();

    }

    @Override
    protected Double getTaxaAtual(IndiceEconomico indice) {
        // Current rates are read through buscaIdxIndiceEconomicoMovimentoVariacao, so a missing
        // rate becomes a business error naming the index and date.
        return this.buscaIdxIndiceEconomicoMovimentoVariacao(movimentoVariacao,indice).getVlIndEconomico();
    }


    @Override
    protected Double getVlLancamentoIndiceLiquidacao() {
        // For the movement's own index, the entry is the raw open balance, not a converted value.
        return getSaldo(movimentoVariacao.getIndiceEconomico());
    }

    @Override
    protected List<IndiceEconomico> getIndicesEconomicos() {
        List<IndiceEconomico> indices = new ArrayList<>();
        // The indices listed are those of the base movement's rows.
        for (MovimentoFornecedorIdx idx: movimentoAbertura.getMovimentosFornecedoresIdx() ) {
                indices.add(idx.getParametroIndexador().getIndiceEconomico());
        }
        return indices;
    }

    @Override
    protected Double getTaxaAtualIndiceLiquidacao() {
        return this.buscaIdxIndiceEconomicoMovimentoVariacao(movimentoVariacao,movimentoVariacao.getIndiceEconomico()).getVlIndEconomico();
    }

    @Override
    protected Double getTaxaAberturaIndiceTitulo() {
        return movimentoAbertura.getMovimentoFornecedorIdx(indiceTitulo).getVlIndEconomico();
    }

    @Override
    protected Double getTaxaAtualIndiceTitulo() {
        return this.buscaIdxIndiceEconomicoMovimentoVariacao(movimentoVariacao,indiceTitulo).getVlIndEconomico();
    }

    @Override
    protected IndiceEconomico getIndiceTitulo() {
        return indiceTitulo;
    }

    /**
     * Passes true as the second argument of the movement's lookup. A null result is turned into a
     * BusinessRuleException that carries the formatted index and the movement's posting date.
     */
    public MovimentoFornecedorIdx buscaIdxIndiceEconomicoMovimentoVariacao(MovimentoFornecedor movimentoFornecedor, IndiceEconomico indice) {
        MovimentoFornecedorIdx movimentoFornecedorIdx = movimentoFornecedor.getMovimentoFornecedorIdx(indice,
                true);
        if (movimentoFornecedorIdx == null) {
            throw new BusinessRuleException(I18nMessage.create().
                    concatI18n("VALOR_INDICE_ECONOMICO_NAO_ENCONTRADO_PARA_INDICE_ECONOMICO_X_NA_DATA_Y").
                    with(indice.toFormattedString()).
                    with(movimentoFornecedor.getDtLancamento()).
                    end());
        }
        return movimentoFornecedorIdx;
    }


}
