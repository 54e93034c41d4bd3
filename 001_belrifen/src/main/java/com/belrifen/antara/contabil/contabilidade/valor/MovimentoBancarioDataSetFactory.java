/*
 * Builds a FormulaDataSet from a bank movement. Its indexes come from the movement's per-index
 * rows, the three MovimentoBancarioValorContabil names are registered empty, and then each row
 * fills the movement, tax and withholding amounts under its own economic index.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioIdx;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.Index;
import com.belrifen.antara.util.formula.IndexedValue;

import java.util.ArrayList;
import java.util.List;

public class MovimentoBancarioDataSetFactory extends DataSetFactory<MovimentoBancario> {

    @Override
    public FormulaDataSet createDataSet(final MovimentoBancario movimentoBancario) {
        final Index[] indexes = this.extractIndexes(movimentoBancario);
        final FormulaDataSet dataSet = new FormulaDataSet(indexes);

        // The names are registered one by one before the loop, so a new enum constant stays absent
        // until it is added here. A movement with no rows gets three empty values.
        dataSet.assign(MovimentoBancarioValorContabil.vlMovimento.name(), IndexedValue.create(indexes));
        dataSet.assign(MovimentoBancarioValorContabil.vlImposto.name(), IndexedValue.create(indexes));
        dataSet.assign(MovimentoBancarioValorContabil.vlRetencao.name(), IndexedValue.create(indexes));

        for (final MovimentoBancarioIdx movimentoBancarioIdx : movimentoBancario.getMovimentosBancariosIdx()) {
            final IndiceEconomico indice = movimentoBancarioIdx.getParametroIndexador().getIndiceEconomico();

            // doubleValue() on a null amount throws NullPointerException.
            dataSet.getValue(MovimentoBancarioValorContabil.vlMovimento.name())
                    .setValue(indice, movimentoBancarioIdx.getVlMovimento().doubleValue());

            dataSet.getValue(MovimentoBancarioValorContabil.vlImposto.name())
                    .setValue(indice, movimentoBancarioIdx.getVlImposto().doubleValue());

            dataSet.getValue(MovimentoBancarioValorContabil.vlRetencao.name())
                    .setValue(indice, movimentoBancarioIdx.getVlRetencao().doubleValue());
        }
        return dataSet;
    }

    /**
     * One Index per row, in row order, from its indexing parameter and economic index value.
     */
    private Index[] extractIndexes(final MovimentoBancario movimentoBancario) {
        final List<Index> indexes = new ArrayList<>();

        for (final MovimentoBancarioIdx movimentoBancarioIdx : movimentoBancario.getMovimentosBancariosIdx()) {
            indexes.add(new Index(movimentoBancarioIdx.getParametroIndexador(), movimentoBancarioIdx.getVlIndEconomico()));
        }

        return indexes.toArray(new Index[]{});
    }

}
