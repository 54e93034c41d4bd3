/*
 * Builds an SAC schedule: the principal is split into equal amortization parts and each month's
 * interest is charged on the balance still owed, so installments shrink over time.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.domain.Financiamento;
import com.belrifen.antara.financeiro.domain.ParcelaFinanciamento;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.domain.Money;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ParcelasFinanciamentoSacBuilder extends AbstractParcelasFinanciamentoBuilder {

	@Override
	public List<ParcelaFinanciamento> buildParcelas(Financiamento financiamento) {

		BigDecimal vlSaldoDevedor = new BigDecimal(financiamento.getVlTotalFinanciamento().getValue().toString());
		// Equal share of the principal, divided at scale ARREDONDAMENTO_DECIMAL + 7 and then
		// passed through a double; 1200 over 12 gives 100 per installment.
		BigDecimal vlAmortizacao = new BigDecimal(DecimalUtil.dividir(vlSaldoDevedor, financiamento.getNrParcelas(), ARREDONDAMENTO_DECIMAL + 7).doubleValue());
		// Built from the double itself, so the BigDecimal carries that double's exact binary
		// value.
		BigDecimal taxaJuros = new BigDecimal(financiamento.getPeJuros() / 100D);

		List<ParcelaFinanciamento> parcelas = new ArrayList<>();

		for (int i = 1; i <= financiamento.getNrParcelas(); i++) {

			ParcelaFinanciamento parcela = new ParcelaFinanciamento();
			parcela.setSqParcelaFinanciamento(i);
			parcela.setParcelaPaga(SimNao.NAO);
			parcela.setFinanciamento(financiamento);
			parcela.setDtVencimento(financiamento.getDtPrimeiraParcela().plusMonths(i - 1));
			parcela.setIndiceEconomico(financiamento.getIndiceEconomico());
			parcela.setVlTaxaIndiceEconomico(financiamento.getVlTaxaIndiceEconomico());
			parcela.setVlAmortizacao(new Money(vlAmortizacao.setScale(ARREDONDAMENTO_DECIMAL, RoundingMode.HALF_DOWN).doubleValue(), financiamento.getCurrency()));

			// Charged on the balance before this installment's amortization: at 1% that is 12 on
			// 1200, then 11 on 1100, and so on.
			BigDecimal vlJuros = vlSaldoDevedor.multiply(taxaJuros);
			parcela.setVlJuros(new Money(vlJuros.setScale(ARREDONDAMENTO_DECIMAL, RoundingMode.HALF_DOWN).doubleValue(), financiamento.getCurrency()));
			parcela.setVlSaldoDevedor(new Money(vlSaldoDevedor.setScale(ARREDONDAMENTO_DECIMAL, RoundingMode.HALF_DOWN).doubleValue(), financiamento.getCurrency()));

			// The same amortization comes off every month, so the balance drops linearly.
			vlSaldoDevedor = vlSaldoDevedor.subtract(vlAmortizacao);

			parcelas.add(parcela);
		}

		return parcelas;
	}
}
