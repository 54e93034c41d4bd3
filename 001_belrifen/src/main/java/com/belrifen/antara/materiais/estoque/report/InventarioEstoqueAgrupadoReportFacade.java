/*
 * Produces the grouped stock inventory report rows. It loads InventarioEstoque records from the
 * injected EstoqueReportBO using the filter, then converts them with a transformer built from the
 * same filter.
 */
package com.belrifen.antara.materiais.estoque.report;

import com.belrifen.antara.materiais.estoque.bo.EstoqueReportBO;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class InventarioEstoqueAgrupadoReportFacade  {

	/**
	 * Injected by the resource name "EstoqueReportBO", so a bean with that name must exist.
	 */
	@Resource(name="EstoqueReportBO")
	private EstoqueReportBO estoqueReportBO;
	
	public List<InventarioEstoqueReportView> reportQuery(InventarioEstoqueFilter filter) {
		
		List<InventarioEstoque> inventariosEstoques = estoqueReportBO.reportInventarioEstoque(filter);
		
		// A new transformer is built on each call, so per-filter state does not carry over between
		// reports.
		InventarioEstoqueReportViewTransformer transformer = new InventarioEstoqueReportViewTransformer(filter);
		
		return transformer.transform(inventariosEstoques);	
	}

}
