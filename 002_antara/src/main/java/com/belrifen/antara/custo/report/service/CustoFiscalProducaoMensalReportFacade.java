/*
 * Runs the monthly fiscal production cost report as a fixed sequence of calls on
 * CustoFiscalProducaoMensalReportService. The sequence loads informed quantities per cost center,
 * converts them, groups them by cost center and sorts them by the structure's edited code. It then
 * fills the raw-material and beneficiamento fiscal values and finally applies the fiscal values
 * fetched per cost center. An empty first result returns a new empty list and skips every later
 * step.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.domain.CustoFiscalProducaoMensalDTO;
import com.belrifen.antara.custo.report.domain.CustoFiscalProducaoMensalFilter;
import com.belrifen.antara.custo.report.domain.CustoFiscalProducaoMensalRepView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CustoFiscalProducaoMensalReportFacade {

	@Resource
	protected CustoFiscalProducaoMensalReportService custoFiscalProducaoMensalReportService;

	public List<CustoFiscalProducaoMensalRepView> getReportList(CustoFiscalProducaoMensalFilter filter) {
		
		List<CustoFiscalProducaoMensalRepView> reportList = custoFiscalProducaoMensalReportService.buscaQuantidadeInformePorCentroDeCusto(filter);
		if (CollectionsUtil.isEmpty(reportList)) {
			return new ArrayList<>();
		}
		
		custoFiscalProducaoMensalReportService.converteQuantidadesInformes(filter, reportList);
		
		// Conversion runs on the ungrouped rows. Grouping returns a list that replaces reportList,
		// so the sorting and value updates that follow act on the grouped rows.
		reportList = custoFiscalProducaoMensalReportService.agrupaQuantidadesInformesPorCentroDeCusto(reportList);

		custoFiscalProducaoMensalReportService.ordenaListaPeloCodigoEditadoDaEstrutura(reportList);
		custoFiscalProducaoMensalReportService.updateValoresFiscaisMateriaPrimaEBeneficiamento(filter, reportList);
		List<CustoFiscalProducaoMensalDTO> valoresFiscaisPorCentroCusto = custoFiscalProducaoMensalReportService
				.buscaValoresFiscaisPorCentroDeCusto(filter);

		custoFiscalProducaoMensalReportService.updateValoresFiscais(reportList, valoresFiscaisPorCentroCusto);

		return reportList;
	}
}
