/*
 * Builds a FormulaDataSet from a customer movement. Indexes come from the movement's per-index
 * rows, and every MovimentoClienteValorContabil name is registered empty. Each row then copies its
 * own amounts under its economic index. The row also stores four totals summed across every
 * movement of the same receivable installment: active and passive exchange variation, split into
 * non-provision and provision parts. The split depends on whether the movement's financial event
 * flags exchange variation, and reversed movements are left out.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.Index;
import com.belrifen.antara.util.formula.IndexedValue;

import java.util.ArrayList;
import java.util.List;

public class MovimentoClienteDataSetFactory extends DataSetFactory<MovimentoCliente> {
    @Override
    public FormulaDataSet createDataSet(final MovimentoCliente movimentoCliente) {
        final Index[] indexes = this.extractIndexes(movimentoCliente);
        final FormulaDataSet dataSet = new FormulaDataSet(indexes);

        // Every enum constant is registered, so a newly added name exists in each data set but
        // stays empty unless the loop below fills it.
        for (final MovimentoClienteValorContabil movimentoClienteValorContabil : MovimentoClienteValorContabil.values()) {
            dataSet.assign(movimentoClienteValorContabil.name(), IndexedValue.create(indexes));
        }

        // All values for one economic index are written in a single pass over this movement's
        // rows, one row per index.
        for (final MovimentoClienteIdx movimentoClienteIdx : movimentoCliente.getMovimentosClientesIdx()) {
            final IndiceEconomico indice = movimentoClienteIdx.getParametroIndexador().getIndiceEconomico();

            dataSet.getValue(MovimentoClienteValorContabil.vlLancamento.name())
                    .setValue(indice, movimentoClienteIdx.getVlLancamento().doubleValue());

            dataSet.getValue(MovimentoClienteValorContabil.vlRecebido.name())
                    .setValue(indice, movimentoClienteIdx.getVlRecebido().doubleValue());

            dataSet.getValue(MovimentoClienteValorContabil.vlJuro.name())
                    .setValue(indice, movimentoClienteIdx.getVlJuro().doubleValue());

            dataSet.getValue(MovimentoClienteValorContabil.vlDesconto.name())
                    .setValue(indice, movimentoClienteIdx.getVlDesconto().doubleValue());

            dataSet.getValue(MovimentoClienteValorContabil.vlComissao.name())
                    .setValue(indice, movimentoClienteIdx.getVlComissao().doubleValue());

            dataSet.getValue(MovimentoClienteValorContabil.vlOutrasDespesas.name())
                    .setValue(indice, movimentoClienteIdx.getVlOutrasDespesas().doubleValue());

            dataSet.getValue(MovimentoClienteValorContabil.vlImposto.name())
                    .setValue(indice, movimentoClienteIdx.getVlImposto().doubleValue());

            dataSet.getValue(MovimentoClienteValorContabil.vlRetencao.name())
                    .setValue(indice, movimentoClienteIdx.getVlRetencao().doubleValue());

            dataSet.getValue(MovimentoClienteValorContabil.vlComissaoRecebimento.name())
                    .setValue(indice, movimentoClienteIdx.getVlComissaoRecebimento().doubleValue());

            dataSet.getValue(MovimentoClienteValorContabil.vlDespesasCobranca.name())
                    .setValue(indice, movimentoClienteIdx.getVlDespesasCobranca().doubleValue());

            dataSet.getValue(MovimentoClienteValorContabil.vlEncargoFinanceiro.name())
                    .setValue(indice, movimentoClienteIdx.getVlEncargoFinanceiro().doubleValue());

            dataSet.getValue(MovimentoClienteValorContabil.vlOutrasDespesasRecebimento.name())
                    .setValue(indice, movimentoClienteIdx.getVlOutrasDespesasRecebimento().doubleValue());


            dataSet.getValue(MovimentoClienteValorContabil.vlVariacao.name())
                    .setValue(indice, movimentoClienteIdx.getVlVariacao().doubleValue());

            dataSet.getValue(MovimentoClienteValorContabil.vlVariacaoPassiva.name())
                    .setValue(indice, movimentoClienteIdx.getVlVariacaoPassiva().doubleValue());

            dataSet.getValue(MovimentoClienteValorContabil.vlVariacaoAtiva.name())
                    .setValue(indice, movimentoClienteIdx.getVlVariacaoAtiva().doubleValue());


            // The sum starts at 0.0 and adds with DecimalUtil.somar. It covers the installment's
            // non-reversed movements, including this one, takes each movement's row for the same
            // index, and skips those whose event flags exchange variation as "S". Example: active
            // variations 10, 5 and 7, where the 5 is reversed and the 7's event is "S", give a
            // total of 10 here.
            dataSet.getValue(MovimentoClienteValorContabil.vlVariacaoAtivaTotal.name())
                    .setValue(indice,
                            movimentoCliente.getTituloParcelaReceber().getMovimentosClientes().stream()
                                    .filter(this::isLancamentoNormal)
                                    .map(mocl -> mocl.getMovimentoClienteIdx(indice))
                                    .filter(idx -> { return !"S".equals(idx.getMovimentoCliente().getEventoFinanceiro().getDmVariacaoCambial());})
                                    .mapToDouble(MovimentoClienteIdx::getVlVariacaoAtiva)
                                    .reduce(0.0, DecimalUtil::somar));

            // This is the passive-variation counterpart, with the same reversal and "S" filters,
            // so it covers the same set of movements as the active total.
            dataSet.getValue(MovimentoClienteValorContabil.vlVariacaoPassivaTotal.name())
                    .setValue(indice,
                            movimentoCliente.getTituloParcelaReceber().getMovimentosClientes().stream()
                                    .filter(this::isLancamentoNormal)
                                    .map(mocl -> mocl.getMovimentoClienteIdx(indice))
                                    .filter(idx -> { return !"S".equals(idx.getMovimentoCliente().getEventoFinanceiro().getDmVariacaoCambial());})
                                    .mapToDouble(MovimentoClienteIdx::getVlVariacaoPassiva)
                                    .reduce(0.0, DecimalUtil::somar));

            // This keeps only the movements whose event is "S", the exact complement of the active
            // total. In the example above, it gives 7, and the two totals together equal the 17 of
            // all non-reversed movements for this index.
            dataSet.getValue(MovimentoClienteValorContabil.vlVariacaoProvisaoAtivaTotal.name())
                    .setValue(indice,
                            movimentoCliente.getTituloParcelaReceber().getMovimentosClientes().stream()
                                    .filter(this::isLancamentoNormal)
                                    .map(mocl -> mocl.getMovimentoClienteIdx(indice))
                                    .filter(this::isProvisao)
                                    .mapToDouble(MovimentoClienteIdx::getVlVariacaoAtiva)
                                    .reduce(0.0, DecimalUtil::somar));

            // This is the passive provision total: the complement of the passive total over the
            // same non-reversed movements.
            dataSet.getValue(MovimentoClienteValorContabil.vlVariacaoProvisaoPassivaTotal.name())
                    .setValue(indice,
                            movimentoCliente.getTituloParcelaReceber().getMovimentosClientes().stream()
                                    .filter(this::isLancamentoNormal)
                                    .map(mocl -> mocl.getMovimentoClienteIdx(indice))
                                    .filter(this::isProvisao)
                                    .mapToDouble(MovimentoClienteIdx::getVlVariacaoPassiva)
                                    .reduce(0.0, DecimalUtil::somar));

        }

        return dataSet;
    }

    /**
     * Only an exact "S" counts as a provision; null or any other flag value is treated as
     * non-provision.
     */
    private boolean isProvisao(MovimentoClienteIdx idx) {
        return "S".equals(idx.getMovimentoCliente().getEventoFinanceiro().getDmVariacaoCambial());
    }

    /**
     * Only an exact "N" counts as not reversed; null or any other value excludes the movement from
     * all four totals.
     */
    private boolean isLancamentoNormal(MovimentoCliente mocl) {
        return "N".equals(mocl.getDmLancamentoEstornado());
    }

    /**
     * One Index per row, in row order, from its indexing parameter and economic index value; no
     * rows gives an empty array.
     */
    private Index[] extractIndexes(final MovimentoCliente movimentoCliente) {
        final List<Index> indexes = new ArrayList<>();

        for (final MovimentoClienteIdx movimentoClienteIdx : movimentoCliente.getMovimentosClientesIdx()) {
            indexes.add(new Index(movimentoClienteIdx.getParametroIndexador(), movimentoClienteIdx.getVlIndEconomico()));
        }

        return indexes.toArray(new Index[]{});
    }

}
