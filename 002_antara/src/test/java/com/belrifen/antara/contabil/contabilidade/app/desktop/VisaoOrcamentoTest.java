/*
 * Plain unit tests, with no container, of the values the budget row and the period view derive
 * when a total is set on them.
 */
package com.belrifen.antara.contabil.contabilidade.app.desktop;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Budget values spread over columns and months add up to the total that was set.
 */
public class VisaoOrcamentoTest {

	@Test
	public void roundingGapOfARowGoesIntoAColumn() {
		VisaoOrcamentoRow row = new VisaoOrcamentoRow();
		// The percentages add up to 100, so a total of 1.0 gives roughly 0.3333, 0.3333 and
		// 0.3334, and the column values must add back to 1.0.
		for (double percentual : new double[] { 33.33, 33.33, 33.34 }) {
			VisaoOrcamentoColumn column = new VisaoOrcamentoColumn(null);
			column.setPercentual(percentual);
			row.addColumn(column);
		}
		row.setValorTotal(1.0);
		assertEquals(1.0, row.getColumns().stream().mapToDouble(VisaoOrcamentoColumn::getValor).sum(), 0.001);
	}

	@Test
	public void annualTotalIsSplitOverTheEditableMonthsOnly() {
		VisaoOrcamentoPeriodo visao = new VisaoOrcamentoPeriodo();
		visao.setTipoVisaoOrcamento(TipoVisaoOrcamento.ANUAL);
		// Months 1 to 6 are fixed at 50 each, 300 in all; months 7 to 12 are editable and start at
		// 0.
		for (int mes = 1; mes <= 12; mes++) {
			ValorPeriodoVisaoOrcamento periodo = new ValorPeriodoVisaoOrcamento();
			periodo.setPeriodoEditavel(mes > 6);
			periodo.setValor(mes > 6 ? 0d : 50d);
			visao.addPeriodo(periodo);
		}
		// The 600 is spread over the six editable months at 100 each, and the total becomes 300
		// fixed plus 600, so 900.
		visao.setTotal(600d);
		assertEquals(100d, visao.getPeriodos().get(11).getValor(), 0.001);
		assertEquals(900d, visao.getTotal(), 0.001);
	}
}
