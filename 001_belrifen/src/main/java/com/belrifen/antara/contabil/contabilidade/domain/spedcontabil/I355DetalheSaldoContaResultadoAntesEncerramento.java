/*
 * Renders one I355 record line from an account balance. The columns are, in order: the identifier,
 * the account structure code, the optional-field marker, the balance and its debit/credit type.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class I355DetalheSaldoContaResultadoAntesEncerramento implements Registro {

	private SaldoLancamentoContaSped saldoLancamentoContaSped;

	public I355DetalheSaldoContaResultadoAntesEncerramento(SaldoLancamentoContaSped saldoLancamentoContaSped) {
		this.saldoLancamentoContaSped = saldoLancamentoContaSped;
	}

	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		// The balance is written without its sign, so -1500.25 is passed to
		// SpedHelper.formatDecimal as 1500.25. The direction comes only from the last column.
		writer	.appendColumn(getIdentificador())
				.appendColumn(String.valueOf(saldoLancamentoContaSped.getCdEstruturaConta()))
				.appendColumn(Registro.REGISTRO_FACULTATIVO)
				.appendColumn(String.valueOf(SpedHelper.formatDecimal(Math.abs(saldoLancamentoContaSped.getVlSaldo()))))
				.appendColumn(saldoLancamentoContaSped.getTpDebitoCredito());
		return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "I355";
	}
}
