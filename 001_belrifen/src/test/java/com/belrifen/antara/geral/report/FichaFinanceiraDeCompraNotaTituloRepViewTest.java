package com.belrifen.antara.geral.report;

import static org.junit.Assert.assertEquals;

import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * An open installment due today still counts in the sheet's totals, as an upcoming balance.
 */
public class FichaFinanceiraDeCompraNotaTituloRepViewTest {

	@Test
	public void parcelaVencendoHojeEhAVencer() {
		FichaFinanceiraDeCompraNotaTituloRepView parcela = new FichaFinanceiraDeCompraNotaTituloRepView();
		parcela.setSituacaoParcela("1");
		// Taking the due date from the clock makes the installment fall due on the day of the run.
		parcela.setDtVencimento(new LocalDate());
		parcela.setVlSaldo(150D);

		assertEquals(150D, parcela.getValorAVencer(), 0.001);
	}
}
