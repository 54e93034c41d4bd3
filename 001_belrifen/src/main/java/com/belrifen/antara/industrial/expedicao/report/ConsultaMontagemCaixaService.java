/*
 * Fetches the box-assembly report rows through the DAO and gives every row a reference to the full
 * result, so each row can compute totals for its box and for the whole report.
 */
package com.belrifen.antara.industrial.expedicao.report;

import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConsultaMontagemCaixaService {
	
	@Resource
	private ConsultaMontagemCaixaDAO reportDAO;
	
	public List<ConsultaMontagemCaixaView> getReportData( final ConsultaMontagemCaixaFilter filter){
		final List<ConsultaMontagemCaixaView> result =  reportDAO.getReportData(filter);
		for (ConsultaMontagemCaixaView view : result) {
			// Every row shares the same list instance. getTotaisCaixa and getTotaisGeral read this
			// list and fail if it was never set.
			view.setReportList(result);
		}
		return result;
	}
}
