/*
 * Turns one supplier movement into a formula data set keyed by the names of
 * MovimentoFornecedorValorContabil, with each key holding one value per economic index. Indexes
 * are read from the movement's idx rows and the data set is built from them. Every key then gets a
 * fresh IndexedValue. Each idx row then writes its own amounts plus four totals summed over the
 * movements of the same payable installment.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.Index;
import com.belrifen.antara.util.formula.IndexedValue;

import java.util.ArrayList;
import java.util.List;

public class MovimentoFornecedorDataSetFactory extends DataSetFactory<MovimentoFornecedor> {

	@Override
	public FormulaDataSet createDataSet(MovimentoFornecedor movimentoFornecedor) {
		// The indexes and the values written in the loop both come from the same idx rows.
		Index[] indexes = extractIndexes(movimentoFornecedor);
		FormulaDataSet dataSet = new FormulaDataSet(indexes);
		
		// Every key is assigned before the loop because getValue finds entries by name. With no
		// idx rows, all fourteen keys still exist but nothing is written to them.
		for(MovimentoFornecedorValorContabil movimentoFornecedorValorContabil : MovimentoFornecedorValorContabil.values())
			dataSet.assign(movimentoFornecedorValorContabil.name(), IndexedValue.create(indexes));
		
		for(MovimentoFornecedorIdx movimentoFornecedorIdx : movimentoFornecedor.getMovimentosFornecedoresIdx()) {
			IndiceEconomico indice = movimentoFornecedorIdx.getParametroIndexador().getIndiceEconomico();
			
			// Per-index amounts are copied as doubles, so a null amount throws on doubleValue().
			dataSet.getValue(MovimentoFornecedorValorContabil.vlLancamento.name()).setValue(indice, movimentoFornecedorIdx.getVlLancamento().doubleValue());
			dataSet.getValue(MovimentoFornecedorValorContabil.vlPago.name()).setValue(indice, movimentoFornecedorIdx.getVlPago().doubleValue());
			dataSet.getValue(MovimentoFornecedorValorContabil.vlJuro.name()).setValue(indice, movimentoFornecedorIdx.getVlJuro().doubleValue());
			dataSet.getValue(MovimentoFornecedorValorContabil.vlDesconto.name()).setValue(indice, movimentoFornecedorIdx.getVlDesconto().doubleValue());
			dataSet.getValue(MovimentoFornecedorValorContabil.vlAcrescimo.name()).setValue(indice, movimentoFornecedorIdx.getVlAcrescimo().doubleValue());
			dataSet.getValue(MovimentoFornecedorValorContabil.vlOutrasDespesas.name()).setValue(indice, movimentoFornecedorIdx.getVlOutrasDespesas().doubleValue());
			dataSet.getValue(MovimentoFornecedorValorContabil.vlImposto.name()).setValue(indice, movimentoFornecedorIdx.getVlImposto().doubleValue());
			dataSet.getValue(MovimentoFornecedorValorContabil.vlRetencao.name()).setValue(indice, movimentoFornecedorIdx.getVlRetencao().doubleValue());
			dataSet.getValue(MovimentoFornecedorValorContabil.vlVariacaoAtiva.name()).setValue(indice, movimentoFornecedorIdx.getVlVariacaoAtiva().doubleValue());
			dataSet.getValue(MovimentoFornecedorValorContabil.vlVariacaoPassiva.name()).setValue(indice, movimentoFornecedorIdx.getVlVariacaoPassiva().doubleValue());
			// Sums the active variation for this index over the installment's movements that are
			// not reversed and whose event is not flagged "S". An empty selection gives 0.0. For
			// example, normal movements of 10.0 and 5.5 plus a flagged one of 3.0 give 15.5.
			dataSet.getValue(MovimentoFornecedorValorContabil.vlVariacaoAtivaTotal.name()).setValue(indice, movimentoFornecedor
					.getTituloParcelaPagar()
					.getMovimentosFornecedores()
					.stream()
					.filter(this::isLancamentoNormal)
					.map(mofo -> mofo.getMovimentoFornecedorIdx(indice))
					.filter(idx -> !"S".equals(idx.getMovimentoFornecedor().getEventoFinanceiro().getDmVariacaoCambial()))
					.map(MovimentoFornecedorIdx::getVlVariacaoAtiva)
					.reduce(0.0, DecimalUtil::somar)
					.doubleValue()
			);
			// Same selection as the active total, summing the passive variation instead.
			dataSet.getValue(MovimentoFornecedorValorContabil.vlVariacaoPassivaTotal.name()).setValue(indice, movimentoFornecedor
					.getTituloParcelaPagar()
					.getMovimentosFornecedores()
					.stream()
					.filter(this::isLancamentoNormal)
					.map(mofo -> mofo.getMovimentoFornecedorIdx(indice))
					.filter(idx -> !"S".equals(idx.getMovimentoFornecedor().getEventoFinanceiro().getDmVariacaoCambial()))
					.map(MovimentoFornecedorIdx::getVlVariacaoPassiva)
					.reduce(0.0, DecimalUtil::somar)
					.doubleValue()
			);
			// Keeps only the events flagged "S", which is the complement of the filter above. This
			// value plus vlVariacaoAtivaTotal therefore equals the active variation of all
			// non-reversed movements, and the earlier example gives 3.0 here.
			dataSet.getValue(MovimentoFornecedorValorContabil.vlVariacaoProvisaoAtivaTotal.name()).setValue(indice, movimentoFornecedor
					.getTituloParcelaPagar()
					.getMovimentosFornecedores()
					.stream()
					.filter(this::isLancamentoNormal)
					.map(mofo -> mofo.getMovimentoFornecedorIdx(indice))
					.filter(this::isProvisao)
					.map(MovimentoFornecedorIdx::getVlVariacaoAtiva)
					.reduce(0.0, DecimalUtil::somar)
					.doubleValue()
			);
			dataSet.getValue(MovimentoFornecedorValorContabil.vlVariacaoProvisaoPassivaTotal.name()).setValue(indice, movimentoFornecedor
					.getTituloParcelaPagar()
					.getMovimentosFornecedores()
					.stream()
					.filter(this::isLancamentoNormal)
					.map(mofo -> mofo.getMovimentoFornecedorIdx(indice))
					.filter(this::isProvisao)
					.map(MovimentoFornecedorIdx::getVlVariacaoPassiva)
					.reduce(0.0, DecimalUtil::somar)
					.doubleValue()
			);
		}
		
		return dataSet;
	}
	
	/**
	 * Only the exact string "S" matches, so a null flag counts as non-provision.
	 */
	private boolean isProvisao(MovimentoFornecedorIdx idx) {
		return "S".equals(idx.getMovimentoFornecedor().getEventoFinanceiro().getDmVariacaoCambial());
	}

	/**
	 * Only an exact "N" is a normal entry, so null or any other value drops the movement from all
	 * four totals.
	 */
	private boolean isLancamentoNormal(MovimentoFornecedor mofo) {
		return "N".equals(mofo.getDmLancamentoEstornado());
	}

	/**
	 * Builds one Index per idx row in list order, from its indexer parameter and index value; no
	 * rows give an empty array.
	 */
	private Index[] extractIndexes(MovimentoFornecedor movimentoFornecedor) {
		List<Index> indexes = new ArrayList<>();
		
		for(MovimentoFornecedorIdx movimentoFornecedorIdx : movimentoFornecedor.getMovimentosFornecedoresIdx())
			indexes.add(new Index(movimentoFornecedorIdx.getParametroIndexador(), movimentoFornecedorIdx.getVlIndEconomico()));
	
		return indexes.toArray(new Index[0]);
	}
}
