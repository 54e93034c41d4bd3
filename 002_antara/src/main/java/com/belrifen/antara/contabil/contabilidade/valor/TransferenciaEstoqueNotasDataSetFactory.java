/*
 * Builds the formula data set for a stock movement from the movement's own per-currency rows, with
 * no currency conversion. Each MovimentoEstoqueMoeda row supplies one index and the movement
 * amount already held for it. The single name vlMovimentoEstoque is assigned before the rows fill
 * it.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.Index;
import com.belrifen.antara.util.formula.IndexedValue;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

@AntaraService
public class TransferenciaEstoqueNotasDataSetFactory extends DataSetFactory<MovimentoEstoque> {

    @Override
    public FormulaDataSet createDataSet(MovimentoEstoque movimento) {




        Index[] indexes = extractIndexes(movimento);

        FormulaDataSet dataSet = new FormulaDataSet(indexes);
        dataSet.assign(TransferenciaEstoqueNotas.vlMovimentoEstoque.name(), IndexedValue.create(indexes));

        for (MovimentoEstoqueMoeda movimentoEstoqueMoeda: movimento.getMovimentosEstoquesMoedas()) {

            // Each row's amount goes under the economic index of its indexer parameter; these are
            // the same rows that produced the indexes.
            IndiceEconomico indiceEconomico = movimentoEstoqueMoeda.getParametroIndexador().getIndiceEconomico();
            Double vlMovimento = movimentoEstoqueMoeda.getVlMovimento();

            dataSet.getValue(TransferenciaEstoqueNotas.vlMovimentoEstoque.name()).setValue(indiceEconomico, vlMovimento);
        }

        return dataSet;
    }

    /**
     * Indexes keep the row order; a movement with no rows gives an empty index array, and the loop
     * then stores nothing.
     */
    private Index[] extractIndexes(MovimentoEstoque bean) {
        List<Index> indexes = new ArrayList<>();
        for (MovimentoEstoqueMoeda itemNotaClienteIdx : bean.getMovimentosEstoquesMoedas()) {
            indexes.add(new Index(itemNotaClienteIdx.getParametroIndexador(), itemNotaClienteIdx.getVlIndEconomico()));
        }
        return indexes.toArray(new Index[0]);
    }

}
