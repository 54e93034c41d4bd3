/*
 * Serves the DesoneracaoFaturamentoNcm report: reportList hands the filter unchanged to the
 * injected DAO and returns its list of views as is, so all filtering, joining and ordering happen
 * in the DAO.
 */
package com.belrifen.antara.venda.faturamento.report.app;

import com.belrifen.antara.venda.faturamento.report.dao.DesoneracaoFaturamentoNcmDAO;
import com.belrifen.antara.venda.faturamento.report.domain.DesoneracaoFaturamentoNcmFilter;
import com.belrifen.antara.venda.faturamento.report.domain.DesoneracaoFaturamentoNcmView;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class DesoneracaoFaturamentoNcmFacade {

    @Resource
    private DesoneracaoFaturamentoNcmDAO desoneracaoFaturamentoNcmDAO;

	public List<DesoneracaoFaturamentoNcmView> reportList(DesoneracaoFaturamentoNcmFilter filter) {
		return desoneracaoFaturamentoNcmDAO.reportList(filter);
	}

}
