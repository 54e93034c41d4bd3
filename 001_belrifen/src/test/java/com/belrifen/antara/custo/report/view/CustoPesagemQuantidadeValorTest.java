package com.belrifen.antara.custo.report.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CustoPesagemQuantidadeValorTest {

	@Test
	public void rendimentoEGerencialPorPrincipalSobrePesoPorPrincipal() {
		// opened 100 hides weighing 500 kg; closed 100 hides and 400 m2
		CustoPesagemQuantidadeValor valor = new CustoPesagemQuantidadeValor();
		valor.setQtPrincipalOP(100d);
		valor.setVlPesoaRealOP(500d);
		valor.setQtEncerramento(100d);
		valor.setQtEncerramentoGer(400d);

		// (400 / 100) / (500 / 100) = 0.8, the same as CustoPesagemPorTipoOPRepView gives
		assertEquals(0.8d, valor.getRendimento(), 0.00001);
		// 1000 spent: 2 per kg, 1000 / 400 = 2.5 per m2
		valor.setVlCustoPesagem(1000d);
		assertEquals(2.5d, valor.getVlCustoGerencial(), 0.00001);
	}
}
