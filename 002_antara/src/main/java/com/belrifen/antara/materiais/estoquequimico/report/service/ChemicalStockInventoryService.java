/*
 * Exposes the chemical stock inventory report by passing the filter straight to
 * ChemicalStockInventoryDAO.queryReport and returning its rows unchanged.
 */
package com.belrifen.antara.materiais.estoquequimico.report.service;

import com.belrifen.antara.materiais.estoquequimico.report.ChemicalStockInventoryFilter;
import com.belrifen.antara.materiais.estoquequimico.report.ChemicalStockInventoryView;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ChemicalStockInventoryService {

	@Resource
	private ChemicalStockInventoryDAO chemicalStockInventoryDAO;

	public List<ChemicalStockInventoryView> getQueryResult(final ChemicalStockInventoryFilter filter) {
		return chemicalStockInventoryDAO.queryReport(filter);
	}

}
