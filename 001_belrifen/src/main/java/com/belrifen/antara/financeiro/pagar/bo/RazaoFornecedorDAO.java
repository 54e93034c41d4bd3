/*
 * Declares the three queries of the supplier ledger report: opening balances, period movements and
 * converted closing balances. Each takes the same filter and returns report view rows.
 */
package com.belrifen.antara.financeiro.pagar.bo;

import com.belrifen.antara.financeiro.domain.SaldoFornecedorFilter;
import com.belrifen.antara.financeiro.pagar.domain.RazaoMovimentoFornecedorReportView;

import java.util.List;

public interface RazaoFornecedorDAO {

	List<RazaoMovimentoFornecedorReportView> saldosIniciais(SaldoFornecedorFilter filt);
	List<RazaoMovimentoFornecedorReportView> getMovimentos(SaldoFornecedorFilter filt);
	List<RazaoMovimentoFornecedorReportView> saldosFinaisAtualizados(SaldoFornecedorFilter filt);
}
