/*
 * Gives report callers a service entry point that hands the filter to the report DAO and returns
 * its rows as they are.
 */
package com.belrifen.antara.ged.domain;

import com.belrifen.antara.ged.dao.PedidoVendaDocumentoReportDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PedidoVendaDocumentoReportService {

	@Resource
	private PedidoVendaDocumentoReportDAO pedidoVendaDocumentoReportDAO;
	
	public List<PedidoVendaDocumentoReportView> buildList(PedidoVendaDocumentoFilter bean) {
		// Does no filtering, sorting or checks of its own; whatever the DAO returns, an empty list
		// included, is passed on.
		List<PedidoVendaDocumentoReportView> result = pedidoVendaDocumentoReportDAO.reportList(bean);
		return result;
	}
	

}
