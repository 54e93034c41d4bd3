/*
 * Builds a Price-system schedule: a fixed payment is computed once, then each month splits it into
 * interest on the running balance and amortization, which lowers the balance for the next month.
 * Amounts stay in BigDecimal during the loop and are rounded half-down to ARREDONDAMENTO_DECIMAL
 * places only when stored as Money.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.domain.Financiamento;
import com.belrifen.antara.financeiro.domain.ParcelaFinanciamento;
import com.belrifen.domain.Money;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ParcelasFinanciamentoPriceBuilder extends AbstractParcelasFinanciamentoBuilder {

	@Override
	public List<ParcelaFinanciamento> buildParcelas(Financiamento financiamento) {

		// Valor das parcelas PMT
		BigDecimal vlParcela = calculaVlParcela(financiamento);

		// Going through the Double's string form gives the short decimal it prints as, not its
		// full binary expansion.
		BigDecimal vlSaldoDevedor = new BigDecimal(financiamento.getVlTotalFinanciamento().getValue().toString());

		BigDecimal taxaJuros = new BigDecimal(String.valueOf(financiamento.getPeJuros() / 100D));

		List<ParcelaFinanciamento> parcelas = new ArrayList<>();

		for (int i = 1; i <= financiamento.getNrParcelas(); i++) {

			ParcelaFinanciamento parcela = new ParcelaFinanciamento();
			parcela.setParcelaPaga(SimNao.NAO);
			parcela.setFinanciamento(financiamento);
			parcela.setSqParcelaFinanciamento(i);
			// Installment i falls i-1 months after the first due date.
			parcela.setDtVencimento(financiamento.getDtPrimeiraParcela().plusMonths(i - 1));

			parcela.setIndiceEconomico(financiamento.getIndiceEconomico());
			parcela.setVlTaxaIndiceEconomico(financiamento.getVlTaxaIndiceEconomico());

			BigDecimal vlJuros = vlSaldoDevedor.multiply(taxaJuros);
			parcela.setVlJuros(new Money(vlJuros.setScale(ARREDONDAMENTO_DECIMAL, RoundingMode.HALF_DOWN).doubleValue(), financiamento.getCurrency()));
			BigDecimal vlAmortizacao = vlParcela.subtract(vlJuros);
			parcela.setVlAmortizacao(new Money(vlAmortizacao.setScale(ARREDONDAMENTO_DECIMAL, RoundingMode.HALF_DOWN).doubleValue(), financiamento.getCurrency()));
			// The stored balance is the one before this payment: for 1000 at 1% over 12,
			// installment 1 has interest 10, amortization about 78.85 and balance 1000, leaving
			// about 921.15 for installment 2.
			parcela.setVlSaldoDevedor(new Money(vlSaldoDevedor.setScale(ARREDONDAMENTO_DECIMAL, RoundingMode.HALF_DOWN).doubleValue(), financiamento.getCurrency()));

			// Interest is recomputed from this reduced balance on the next pass, so interest falls
			// and amortization grows with each installment.
			vlSaldoDevedor = vlSaldoDevedor.subtract(vlAmortizacao);

			parcelas.add(parcela);
		}

		return parcelas;
	}

	// N: Nro Parcelas, PE: Taxa Juros % vlEmprestado: VR Financiamento
	// PMT = ((((PE + 1) ^ N) * PE) * vlEmprestado) / (((1 + PE) ^ N) - 1);
	protected BigDecimal calculaVlParcela(Financiamento financiamento) {
		Double vlFinanciamento = financiamento.getVlTotalFinanciamento().getValue();
		Integer nrParcelas = financiamento.getNrParcelas();
		Double peJuros = financiamento.getPeJuros() / 100D;
		// Equivalent closed form of the formula above: 1000 at 1% over 12 gives about 88.85 per
		// installment. A zero rate would divide zero by zero, so the amount is split evenly
		// instead.
		Double vlParcela = peJuros == 0 ? vlFinanciamento / nrParcelas
				: vlFinanciamento * peJuros / (1 - 1 / Math.pow(1 + peJuros, nrParcelas));
		return new BigDecimal(vlParcela.toString());
	}
}
