/*
 * Exposes the purchase financial record DAO, injected through @Resource, to subclasses and
 * same-package code; the class defines no operations of its own.
 */
package com.belrifen.antara.geral.report;

import com.belrifen.antara.geral.dao.FichaFinanceiraDeCompraDAO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

/**
 * Serviço de relatórios da ficha financeira de compra.
 */
@AntaraService
public class FichaFinanceiroDeCompraReportService {

	@Resource
	protected FichaFinanceiraDeCompraDAO fichaFinanceiraDeCompraDAO;

	public FichaFinanceiroDeCompraReportService() {

		super();
	}

}
