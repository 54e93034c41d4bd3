/*
 * Fetches the product leather balance summary rows from the DAO for the given filter, then gives
 * every row a reference to the whole result list before returning it.
 */
package com.belrifen.antara.materiais.estoquecouro.report;

import com.belrifen.antara.materiais.estoque.report.ReportSaldoProdutoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.ResumoSaldoCouro;
import com.belrifen.antara.materiais.estoquecouro.report.dao.SaldoProdutoCouroDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

/**
 * Serviço de consulta de resumo de saldo de produto.
 * 
 */
@AntaraService
public class SaldoCouroProdutoService implements SaldoCouroRepService {

	@Resource
	private SaldoProdutoCouroDAO saldoProdutoCouroDAO;

	@Override
	public List<ResumoSaldoCouro> createReportList(ReportSaldoProdutoFilter filter) {
		List<ResumoSaldoCouro> result;
		
		// The DAO applies the filter; no extra filtering or ordering happens here.
		result = saldoProdutoCouroDAO.consultaSaldoCouroProduto(filter);

		// seta a lista completa em cada item da lista
		for (ResumoSaldoCouro resumoSaldoCouro : result) {
			// Every item receives the same list instance, including itself, so each row can reach
			// all the others.
			resumoSaldoCouro.setItensResumosSaldosCouros(result);
		}

		return result;
	}
}
