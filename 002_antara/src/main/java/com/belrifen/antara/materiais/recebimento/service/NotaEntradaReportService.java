/*
 * Report service for incoming invoices: notaEntradaReportView passes the filter straight to the
 * injected NotaEntradaReportDAO and returns its list as is.
 */
package com.belrifen.antara.materiais.recebimento.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.recebimento.dao.NotaEntradaReportDAO;
import com.belrifen.antara.materiais.recebimento.domain.NotaEntradaReportView;
import com.belrifen.antara.materiais.recebimento.report.NotaEntradaReportFilter;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

/**
 * Serviço dos relatórios de nota de entrada
 */
@AntaraService
public class NotaEntradaReportService {

	/**
	 * Injected by the container. The service adds no logic of its own, so any filtering, result
	 * order or AntaraException comes from this DAO.
	 */
	@Resource
	protected NotaEntradaReportDAO notaEntradaReportDAO;
	
	
	/**
	 * Gera uma lista de nota entrada report view
	 */
	public List<NotaEntradaReportView> notaEntradaReportView(NotaEntradaReportFilter filter) throws AntaraException{
		return notaEntradaReportDAO.notaEntradaReportView(filter);
	}
}
