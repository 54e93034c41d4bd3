/*
 * Checks the Price installment builder with zero interest: a financed value of 1200 with no down
 * payment, fees or tax, spread over 12 installments, must give equal installments that carry no
 * interest.
 */
package com.belrifen.antara.financeiro.bo;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.financeiro.domain.Financiamento;
import com.belrifen.antara.financeiro.domain.ParcelaFinanciamento;
import com.belrifen.domain.Money;

import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;

public class ParcelasFinanciamentoPriceBuilderTest {

	@Test
	public void taxaZeroDivideOValorEmParcelasIguais() {
		Financiamento financiamento = new Financiamento();
		financiamento.setVlTaxaIndiceEconomico(1D);
		financiamento.setVlBem(new Money(1200D, financiamento.getCurrency()));
		financiamento.setVlParcelaAVista(new Money(0D, financiamento.getCurrency()));
		financiamento.setVlTAC(new Money(0D, financiamento.getCurrency()));
		financiamento.setVlOutrasTarifas(new Money(0D, financiamento.getCurrency()));
		financiamento.setVlIOF(new Money(0D, financiamento.getCurrency()));
		financiamento.setNrParcelas(12);
		financiamento.setPeJuros(0D);
		financiamento.setDtPrimeiraParcela(new LocalDate(2024, 1, 15));

		List<ParcelaFinanciamento> parcelas = new ParcelasFinanciamentoPriceBuilder().buildParcelas(financiamento);

		assertEquals(12, parcelas.size());
		// Each installment amortizes 1200 / 12 = 100, and zero interest leaves the interest part
		// at 0.
		assertEquals(100D, parcelas.get(0).getVlAmortizacao().getValue(), 0.001);
		assertEquals(0D, parcelas.get(0).getVlJuros().getValue(), 0.001);
		// The twelfth installment's balance is expected to be 100, which is 1200 less eleven
		// amortizations of 100.
		assertEquals(100D, parcelas.get(11).getVlSaldoDevedor().getValue(), 0.001);
	}
}
