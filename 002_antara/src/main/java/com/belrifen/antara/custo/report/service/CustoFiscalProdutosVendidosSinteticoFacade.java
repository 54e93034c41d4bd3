/*
 * Provides the synthetic variant of the report by overriding four operations of its base class. It
 * sends the searches to the DAO's synthetic queries, which group by note without batch or product,
 * and passes the grouping of rows into views and the merging of cost values to the synthetic
 * service.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosCustoDTO;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosDTO;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosFilter;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosRepView;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CustoFiscalProdutosVendidosSinteticoFacade extends CustoFiscalProdutosVendidosAbstract{
	@Resource protected CustoFiscalProdutosVendidosSinteticoService custoFiscalProdutosVendidosSinteticoService;
	
	/**
	 * Returns the note-level quantity rows, which may still hold several rows per note when the
	 * units or countries differ.
	 */
	@Override
	public List<CustoFiscalProdutosVendidosDTO> pesquisaCustoFiscalProdutosVendidos(CustoFiscalProdutosVendidosFilter filter) {
		return this.custoFiscalProdutosVendidosDAO.pesquisaCustoFiscalProdutosVendidosSintetico(filter);
	}
	
	/**
	 * Turns those rows into one view per grouping key.
	 */
	@Override
	public List<CustoFiscalProdutosVendidosRepView> criaRepViewAgrupandoDTO(List<CustoFiscalProdutosVendidosDTO> custosFiscaisProdutosVendidosDto) {
		return this.custoFiscalProdutosVendidosSinteticoService.criaViewAgrupandoPorNotaCliente(custosFiscaisProdutosVendidosDto);
	}
	
	/**
	 * Fetches the per-note, per-cost-type sums that match the grouping of the views.
	 */
	@Override
	public List<CustoFiscalProdutosVendidosCustoDTO> pesquisaValoresCustosFisais(CustoFiscalProdutosVendidosFilter filter) {
		return this.custoFiscalProdutosVendidosDAO.pesquisaValoresFiscaisSintetico(filter);
	}
	
	/**
	 * Adds those sums into the views, and in doing so consumes the given cost list.
	 */
	@Override
	public void updateValoresCustosFiscais(List<CustoFiscalProdutosVendidosRepView> reportList, List<CustoFiscalProdutosVendidosCustoDTO> custosValoresFiscais) {
		this.custoFiscalProdutosVendidosSinteticoService.updateValoresCustosFiscais(reportList, custosValoresFiscais);
	}
	
}
