/*
 * Builds the chemical purchase over sales report for a filter by filling one map keyed by month
 * label and then turning that map into a view.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.industrial.custo.report.CustoCompraQuimicosSobreVendasFilter;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class CustoCompraQuimicoSobreVendaFacade {
	
	@Resource
	protected CustoCompraQuimicoSobreVendaNotaFornecedorService custoCompraQuimicoSobreVendaNotaFornecedorService;

	@Resource
	protected CustoCompraQuimicoSobreVendaNotaClienteService custoCompraQuimicoSobreVendaNotaClienteService;
	
	@Resource
	protected CustoCompraQuimicoSobreVendaPcsProduzidasService custoCompraQuimicoSobreVendaPcsProduzidasService;
	
	@Resource
	protected CustoCompraQuimicoSobreVendaCrossExtractor custoCompraQuimicoSobreVendaCrossExtractor;
	
	@Resource
	protected CustoCompraQuimicoSobreVendaTotalizador custoCompraQuimicoSobreVendaTotalizador;
	
	public CustoCompraQuimicoSobreVendaFacade(){
		
	}
	
	/**
	 * The map starts empty on each call, so nothing carries over between reports. Purchases,
	 * billing and produced pieces are each passed this same map in turn. The totalizer runs after
	 * all three so its totals see every month's data, and extraction comes last. Because the map
	 * is a HashMap, months reach the extractor in no fixed order.
	 */
	public CustoCompraQuimicoSobreVendasView getReportList(CustoCompraQuimicosSobreVendasFilter filter) {
		
		Map<String, CustoCompraQuimicoSobreVendasCrossSupport> result = new HashMap<String, CustoCompraQuimicoSobreVendasCrossSupport>();
		this.custoCompraQuimicoSobreVendaNotaFornecedorService.pesquisaCompraDeQuimicos(filter, result);
		this.custoCompraQuimicoSobreVendaNotaClienteService.pesquisaFaturamento(filter, result);
		this.custoCompraQuimicoSobreVendaPcsProduzidasService.pesquisaPcsProduzidas(filter, result);
		this.custoCompraQuimicoSobreVendaTotalizador.adicionaTotais(result);
		CustoCompraQuimicoSobreVendasView view = this.custoCompraQuimicoSobreVendaCrossExtractor.extract(result);
		return view;
	}

}
