package com.belrifen.antara.materiais.estoquecouro.report;

import com.belrifen.antara.materiais.estoque.report.ReportSaldoProdutoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.ResumoSaldoCouro;

import java.util.List;

/**
 * Serviço para consulta de resumo de saldo de produto.
 * 
 */
public interface SaldoCouroRepService {

	/**
	 * Returns summary balances for the given filter.
	 */
	List<ResumoSaldoCouro> createReportList(ReportSaldoProdutoFilter filter);

}
