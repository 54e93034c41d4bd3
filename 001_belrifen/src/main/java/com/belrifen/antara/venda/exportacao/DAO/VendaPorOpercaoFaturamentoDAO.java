/*
 * Contract for the sales-by-billing-operation report: takes one filter and returns the rows of
 * report views.
 */
package com.belrifen.antara.venda.exportacao.DAO;

import com.belrifen.antara.venda.exportacao.report.VendaPorOpercaoFaturamentoFilter;
import com.belrifen.antara.venda.exportacao.report.VendaPorOpercaoFaturamentoView;

import java.util.List;

public interface VendaPorOpercaoFaturamentoDAO {
	
	public List<VendaPorOpercaoFaturamentoView> reportManager(VendaPorOpercaoFaturamentoFilter filter);	
}
