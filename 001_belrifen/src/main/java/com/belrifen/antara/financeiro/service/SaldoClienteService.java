/*
 * Returns each client's current-balance rows with the final balance from a second query attached,
 * matching the rows by cdPessoa.
 */
package com.belrifen.antara.financeiro.service;

import com.belrifen.antara.financeiro.dao.SaldoClienteDAO;
import com.belrifen.antara.financeiro.domain.SaldoClienteFilter;
import com.belrifen.antara.financeiro.domain.SaldoClienteRepView;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class SaldoClienteService {

	@Resource
	protected SaldoClienteDAO saldoClienteDAO;

	public List<SaldoClienteRepView> getSaldosClientes(final SaldoClienteFilter filter) {
		List<SaldoClienteRepView> saldoAtual =  this.saldoClienteDAO.querySaldoAtual(filter);
		this.setValoresLancamentosPorPessoa(saldoAtual, filter);
		return saldoAtual;
	}

	private void setValoresLancamentosPorPessoa(final List<SaldoClienteRepView> saldosAtuais, final SaldoClienteFilter filter) {
		final List<SaldoClienteRepView> saldosFinais = this.saldoClienteDAO.querySaldoFinal(filter);
		for (SaldoClienteRepView result : saldosAtuais) {
			for (SaldoClienteRepView saldoFinal : saldosFinais) {
				// Each current row copies vlSaldoFinal from the first final-balance row with the
				// same cdPessoa. Rows without a match keep their own value, and a current row with
				// a null cdPessoa fails here.
				if (result.getCdPessoa().equals(saldoFinal.getCdPessoa())) {
					result.setVlSaldoFinal(saldoFinal.getVlSaldoFinal());
					break;
				}
			}
 		}
	}

}
