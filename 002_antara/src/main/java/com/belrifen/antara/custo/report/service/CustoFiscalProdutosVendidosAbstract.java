/*
 * Runs the sold-products fiscal cost report, with subclasses supplying the queries, the grouping
 * and the value merge. Rows are converted, grouped into views, totalled, given fiscal values and
 * sorted. Conversion, totalling and sorting are shared and handled by
 * CustoFiscalProdutosVendidosService.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosCustoDTO;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosDTO;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosFilter;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosRepView;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosTotalizador;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

public abstract class CustoFiscalProdutosVendidosAbstract {
	
	@Resource
	protected CustoFiscalProdutosVendidosDAO custoFiscalProdutosVendidosDAO;
	
	@Resource
	protected CustoFiscalProdutosVendidosService custoFiscalProdutosVendidosService;
	
	/**
	 * When the main query returns nothing, an empty list is returned before any conversion,
	 * totalizer query or value query runs.
	 */
	public List<CustoFiscalProdutosVendidosRepView> getReportList(CustoFiscalProdutosVendidosFilter filter) {
		List<CustoFiscalProdutosVendidosRepView> reportList = new ArrayList<CustoFiscalProdutosVendidosRepView>();
		List<CustoFiscalProdutosVendidosDTO> custosFiscaisProdutosVendidosDto = pesquisaCustoFiscalProdutosVendidos(filter);
		
		if(CollectionsUtil.isEmpty(custosFiscaisProdutosVendidosDto)){
			return reportList;
		}
		
		// Quantities are converted on the DTOs before grouping, so the views add up values that
		// are already converted.
		custoFiscalProdutosVendidosService.converteQuantidadesPrincipaisEGerenciais(filter, custosFiscaisProdutosVendidosDto);
		
		// The totalizer is fetched before grouping but filled only after the views exist.
		CustoFiscalProdutosVendidosTotalizador totalizador = custoFiscalProdutosVendidosDAO.pesquisaTotalMaterialEmbalagem(filter);
		
		reportList.addAll(criaRepViewAgrupandoDTO(custosFiscaisProdutosVendidosDto));
		
		custoFiscalProdutosVendidosService.atualizarQuantidadesNoTotalizador(reportList, totalizador);
		
		// Fiscal values are merged after totalling, so the totalizer sees only quantities and not
		// these values.
		List<CustoFiscalProdutosVendidosCustoDTO> custosValoresFiscais = pesquisaValoresCustosFisais(filter);
		
		updateValoresCustosFiscais(reportList, custosValoresFiscais);
		
		custoFiscalProdutosVendidosService.ordenaResultado(reportList);
		
		return reportList;
	}

	
	abstract public List<CustoFiscalProdutosVendidosCustoDTO> pesquisaValoresCustosFisais(CustoFiscalProdutosVendidosFilter filter);
	
	public abstract List<CustoFiscalProdutosVendidosDTO> pesquisaCustoFiscalProdutosVendidos(CustoFiscalProdutosVendidosFilter filter);
	
	public abstract List<CustoFiscalProdutosVendidosRepView> criaRepViewAgrupandoDTO(List<CustoFiscalProdutosVendidosDTO> custosFiscaisProdutosVendidosDto);

	public abstract void updateValoresCustosFiscais(List<CustoFiscalProdutosVendidosRepView> reportList, List<CustoFiscalProdutosVendidosCustoDTO> custosValoresFiscais);
	
}
