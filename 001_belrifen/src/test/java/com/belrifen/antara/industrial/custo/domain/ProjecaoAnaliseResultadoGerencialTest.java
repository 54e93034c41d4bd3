/*
 * Unit test of ProjecaoAnaliseResultadoGerencial.getValorPeLucroProjecaoMensal, set up with only
 * the invoiced and profit totals; 200 / 2000 and 100 / 1000 both give the expected 10.
 */
package com.belrifen.antara.industrial.custo.domain;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProjecaoAnaliseResultadoGerencialTest {

	/** Mid-month: 1000 invoiced and 100 profit in 10 of 20 working days project 2000 and 200, 10%. */
	@Test
	public void percentualLucroProjetadoSobreFaturamentoProjetado() {
		ProjecaoAnaliseResultadoGerencial projecao = new ProjecaoAnaliseResultadoGerencial(10, 20, 0D, 1);
		projecao.setTotalValorTotalNf(1000D);
		projecao.setTotalValorTotalLucro(100D);

		assertEquals(10D, projecao.getValorPeLucroProjecaoMensal(), 0.0001);
	}
}
