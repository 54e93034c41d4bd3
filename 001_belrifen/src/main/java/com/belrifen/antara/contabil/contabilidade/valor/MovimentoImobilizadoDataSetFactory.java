/*
 * Turns one fixed asset movement into a formula data set with the single key vlMovimento, holding
 * one value per economic index. Indexes come from the movement's idx rows. The key is assigned
 * before the loop, and each row then writes its movement amount under its own index.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

import com.belrifen.antara.contabil.imobilizado.domain.MovimentoImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoImobilizadoIdx;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.Index;
import com.belrifen.antara.util.formula.IndexedValue;

import java.util.ArrayList;
import java.util.List;

public class MovimentoImobilizadoDataSetFactory extends DataSetFactory<MovimentoImobilizado> {

	@Override
	public FormulaDataSet createDataSet(MovimentoImobilizado movimentoImobilizado) {
		Index[] indexes = extractIndexes(movimentoImobilizado);
		FormulaDataSet dataSet = new FormulaDataSet(indexes);

		// Must precede the loop, since getValue looks the key up by name.
		dataSet.assign(MovimentoImobilizadoValorContabil.vlMovimento.name(), IndexedValue.create(indexes));

		for(MovimentoImobilizadoIdx movimentoImobilizadoIdx : movimentoImobilizado.getMovimentosImobilizadosIdx()) {
			IndiceEconomico indice = movimentoImobilizadoIdx.getParametroIndexador().getIndiceEconomico();

			dataSet.getValue(MovimentoImobilizadoValorContabil.vlMovimento.name()).setValue(indice, movimentoImobilizadoIdx.getVlMovimento().doubleValue());
		}

		return dataSet;
	}

	/**
	 * Builds one Index per idx row from its indexer parameter and index value; no rows give an
	 * empty array.
	 */
	private Index[] extractIndexes(MovimentoImobilizado movimentoImobilizado) {
		List<Index> indexes = new ArrayList<>();

		for(MovimentoImobilizadoIdx movimentoImobilizadoIdx : movimentoImobilizado.getMovimentosImobilizadosIdx())
			indexes.add(new Index(movimentoImobilizadoIdx.getParametroIndexador(), movimentoImobilizadoIdx.getVlIndEconomico()));

		return indexes.toArray(new Index[0]);
	}
}
