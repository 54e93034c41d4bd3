/*
 * Checks that two funds, each with a previous balance of 1000, are ranked by monthly gross yield,
 * which is income over previous balance.
 */
package com.belrifen.antara.financeiro.report;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RendaMensalAplicacaoViewTest {

	@Test
	public void menorFundoEhOFundoDeMenorRendimento() {
		RendaMensalAplicacaoView renda = new RendaMensalAplicacaoView();
		renda.updateFundos(fundo(10D));
		renda.updateFundos(fundo(5D));

		// 10 / 1000 = 0.01 is the higher fund and 5 / 1000 = 0.005 the lower.
		assertEquals(0.01D, renda.getPeRendMesBrutaMaiorFundo(), 0.00001);
		assertEquals(0.005D, renda.getPeRendMesBrutaMenorFundo(), 0.00001);
	}

	private FundoInvestimentoConsolidadoView fundo(Double vlRendMes) {
		FundoInvestimentoConsolidadoView fundo = new FundoInvestimentoConsolidadoView();
		fundo.setVlSaldoAnterior(1000D);
		fundo.setVlRendMes(vlRendMes);
		return fundo;
	}
}
