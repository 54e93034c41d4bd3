/*
 * Analytic variant of the sold-products report: it plugs the DAO's analytic queries into the base
 * flow and hands grouping and value merging to CustoFiscalProdutosVendidosAnaliticoService.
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
public class CustoFiscalProdutosVendidosAnaliticoFacade extends CustoFiscalProdutosVendidosAbstract {
	
	@Resource
	protected CustoFiscalProdutosVendidosAnaliticoService custoFiscalProdutosVendidosAnaliticoService;

	@Override
	public List<CustoFiscalProdutosVendidosDTO> pesquisaCustoFiscalProdutosVendidos(CustoFiscalProdutosVendidosFilter filter) {
		return custoFiscalProdutosVendidosDAO.pesquisaCustoFiscalProdutosVendidosAnalitico(filter);
	}

	@Override
	public List<CustoFiscalProdutosVendidosRepView> criaRepViewAgrupandoDTO(List<CustoFiscalProdutosVendidosDTO> custosFiscaisProdutosVendidosDto) {
		return custoFiscalProdutosVendidosAnaliticoService.geraViewAgrupandoPorNotaEBatch(custosFiscaisProdutosVendidosDto);
	}

	@Override
	public List<CustoFiscalProdutosVendidosCustoDTO> pesquisaValoresCustosFisais(CustoFiscalProdutosVendidosFilter filter) {
		return custoFiscalProdutosVendidosDAO.pesquisaValoresFiscaisAnalitico(filter);
	}

	@Override
	public void updateValoresCustosFiscais(List<CustoFiscalProdutosVendidosRepView> reportList, List<CustoFiscalProdutosVendidosCustoDTO> custosValoresFiscais) {
		custoFiscalProdutosVendidosAnaliticoService.updateValoresCustosFiscais(reportList, custosValoresFiscais);
	}

	
}
