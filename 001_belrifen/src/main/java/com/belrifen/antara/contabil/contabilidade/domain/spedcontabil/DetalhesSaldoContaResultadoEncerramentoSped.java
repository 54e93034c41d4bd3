/*
 * Turns saldo lines into I355 records, keeping input order and skipping lines whose balance is
 * zero.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.util.financeiro.Registro;

import java.util.ArrayList;
import java.util.List;

public class DetalhesSaldoContaResultadoEncerramentoSped {

	public List<Registro> buildRegistros(List<SaldoLancamentoContaSped> listSaldoLancamentos) {
		List<Registro> result = new ArrayList<Registro>();
		for (SaldoLancamentoContaSped saldoLancamentoContaSped : listSaldoLancamentos) {
			// Math.abs lets both positive and negative balances pass; only an exact zero, or NaN,
			// is dropped.
			if (Math.abs(saldoLancamentoContaSped.getVlSaldo().doubleValue()) > 0) {
				result.add(new I355DetalheSaldoContaResultadoAntesEncerramento(saldoLancamentoContaSped));
			}
		}
		return result;
	}
}
