/*
 * Exposes the acquisition and depreciation summary report by handing the filter straight to its
 * DAO and returning the DAO's list unchanged, with no merging, sorting or checks in this layer.
 */
package com.belrifen.antara.contabil.imobilizado.service;

import com.belrifen.antara.contabil.imobilizado.dao.ResumoAquisicaoDepreciacaoPorPeriodoReportDAO;
import com.belrifen.antara.contabil.imobilizado.domain.ResumoDepreciacaoReportView;
import com.belrifen.antara.contabil.imobilizado.report.ResumoAquisicaoDepreciacaoPorPeriodoReportFilter;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ResumoAquisicaoDepreciacaoPorPeriodoReportService {

	@Resource
	private ResumoAquisicaoDepreciacaoPorPeriodoReportDAO reportDAO;

	public List<ResumoDepreciacaoReportView> getItensParaResumoAquisicaoeDepreciacao(
			ResumoAquisicaoDepreciacaoPorPeriodoReportFilter filter) {
		return reportDAO.getResumoReportView(filter);
	}
}
