/*
 * Turns one cash flow movement into a formula data set keyed by the names of
 * MovimentoValorFluxoValorContabil, with one value per economic index. Indexes are taken from the
 * movement's idx rows, and every key is assigned an IndexedValue. Each row then copies its seven
 * amounts under its own index.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxoIdx;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.Index;
import com.belrifen.antara.util.formula.IndexedValue;

import java.util.ArrayList;
import java.util.List;

public class MovimentoValorFluxoDataSetFactory extends DataSetFactory<MovimentoValorFluxo> {

	@Override
	public FormulaDataSet createDataSet(MovimentoValorFluxo movimentoValorFluxo) {
		Index[] indexes = extractIndexes(movimentoValorFluxo);
		FormulaDataSet dataSet = new FormulaDataSet(indexes);

		// Assigning all keys first lets getValue find each one by name; with no idx rows the keys
		// exist but hold nothing written.
		for(MovimentoValorFluxoValorContabil movimentoValorFluxoValorContabil : MovimentoValorFluxoValorContabil.values())
			dataSet.assign(movimentoValorFluxoValorContabil.name(), IndexedValue.create(indexes));

		for(MovimentoValorFluxoIdx movimentoValorFluxoIdx : movimentoValorFluxo.getMovimentosValoresFluxosIdx()) {
			IndiceEconomico indice = movimentoValorFluxoIdx.getParametroIndexador().getIndiceEconomico();

			// Each amount is converted with doubleValue(), so a null amount throws.
			dataSet.getValue(MovimentoValorFluxoValorContabil.vlLancamento.name()).setValue(indice, movimentoValorFluxoIdx.getVlLancamento().doubleValue());
			dataSet.getValue(MovimentoValorFluxoValorContabil.vlJuro.name()).setValue(indice, movimentoValorFluxoIdx.getVlJuro().doubleValue());
			dataSet.getValue(MovimentoValorFluxoValorContabil.vlDesconto.name()).setValue(indice, movimentoValorFluxoIdx.getVlDesconto().doubleValue());
			dataSet.getValue(MovimentoValorFluxoValorContabil.vlAcrescimo.name()).setValue(indice, movimentoValorFluxoIdx.getVlAcrescimo().doubleValue());
			dataSet.getValue(MovimentoValorFluxoValorContabil.vlOutrasDespesas.name()).setValue(indice, movimentoValorFluxoIdx.getVlOutrasDespesas().doubleValue());
			dataSet.getValue(MovimentoValorFluxoValorContabil.vlVariacaoAtiva.name()).setValue(indice, movimentoValorFluxoIdx.getVlVariacaoAtiva().doubleValue());
			dataSet.getValue(MovimentoValorFluxoValorContabil.vlVariacaoPassiva.name()).setValue(indice, movimentoValorFluxoIdx.getVlVariacaoPassiva().doubleValue());
		}

		return dataSet;
	}

	/**
	 * Builds one Index per idx row, pairing the indexer parameter with its index value, in list
	 * order.
	 */
	private Index[] extractIndexes(MovimentoValorFluxo movimentoValorFluxo) {
		List<Index> indexes = new ArrayList<>();

		for(MovimentoValorFluxoIdx movimentoValorFluxoIdx : movimentoValorFluxo.getMovimentosValoresFluxosIdx())
			indexes.add(new Index(movimentoValorFluxoIdx.getParametroIndexador(), movimentoValorFluxoIdx.getVlIndEconomico()));

		return indexes.toArray(new Index[0]);
	}
}
