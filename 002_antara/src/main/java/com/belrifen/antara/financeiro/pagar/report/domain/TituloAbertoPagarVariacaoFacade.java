/*
 * Builds the payables variation report by loading rows from the DAO with the filter, stamping each
 * row with the filter's final date, then linking each row to all rows of the same installment.
 */
package com.belrifen.antara.financeiro.pagar.report.domain;

import com.belrifen.antara.financeiro.pagar.report.TituloAbertoPagarReportFilter;
import com.belrifen.antara.financeiro.pagar.report.dao.TituloAbertoPagarVariacaoDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TituloAbertoPagarVariacaoFacade {
	
	@Resource
	private TituloAbertoPagarVariacaoDAO tituloAbertoPagarVariacaoDAO;
	
	@Resource
	private TituloAbertoVariacaoService tituloAbertoVariacaoService;
	
	public List<TituloAbertoPagarVariacaoView> reportList(TituloAbertoPagarReportFilter filter) {
		List<TituloAbertoPagarVariacaoView> reportList = tituloAbertoPagarVariacaoDAO.reportList(filter);
		tituloAbertoVariacaoService.atualizaDtFinalPeriodo(reportList, filter.getDtFinal());
		// Balance getters on each view read the list assigned here, so this step must run before
		// the rows are used.
		tituloAbertoVariacaoService.agrupaMovimentos(reportList);
		return reportList;
	}

}
