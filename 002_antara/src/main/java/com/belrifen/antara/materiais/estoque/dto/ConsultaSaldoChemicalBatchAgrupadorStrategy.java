package com.belrifen.antara.materiais.estoque.dto;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;

/**
 * Classe auxiliar para agrupamento de lista de chemicalBatch
 * para somarizacao de quantidade por unidade de medida.
 */
public class ConsultaSaldoChemicalBatchAgrupadorStrategy implements
		AgrupadorStrategy<ConsultaSaldoChemicalBatchView> {

	/* 
	 * Sempre somar
	 */
	@Override
	public AgrupadorUnidadeMedidaPolicy getPolicy(
			final ConsultaSaldoChemicalBatchView bean) {
		// Every row is summed into its unit's total, whatever the row holds, so the grand total is
		// the plain sum of qtSaldo per cdUnidadeMedida.
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	/* 
	 * Método para obter a quantidade do item selecionado
	 */
	@Override
	public Number getQuantidade(final ConsultaSaldoChemicalBatchView bean) {
		// May return null when qtSaldo was never set; handling of a null quantity is left to the
		// grouping class.
		return bean.getQtSaldo();
	}

	/* 
	 * Método para obter a unidade de medida do item selecionado
	 */
	@Override
	public String getCdUnidadeMedida(final ConsultaSaldoChemicalBatchView bean) {
		// Rows are grouped by this code, so two spellings of one unit end up as two separate
		// totals.
		return bean.getCdUnidadeMedida();
	}
}
