/*
 * Supplies the product-report template's hooks for finished products: rows come from the
 * finished-products quantity query, and values come from the shared named valorizer bean.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.dao.CustoFiscalProdutoTerminadoDAO;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutoRepView;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutoTerminadoFilter;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CustoFiscalProdutoTerminadoService extends
		CustoFiscalProdutoRepServiceTemplate<CustoFiscalProdutoTerminadoFilter, CustoFiscalProdutoRepView> {

	@Resource
	protected CustoFiscalProdutoTerminadoDAO custoFiscalProdutoProntoDAO;

	/**
	 * This is the same valorizer bean the processing-products service injects.
	 */
	@Resource(name = "valorizadorCustoFiscalProdutoSaldoBatch")
	protected ValorizadorCustoFiscalProduto valorizador;

	@Override
	protected List<CustoFiscalProdutoRepView> getQuantidadesProdutos(CustoFiscalProdutoTerminadoFilter filter) {

		// The rows returned here are valued, linked and sorted by getReportList.
		return this.custoFiscalProdutoProntoDAO.queryQuantidadesCustosProdutosTerminados(filter);
	}

	@Override
	protected ValorizadorCustoFiscalProduto getValorizador() {
		return this.valorizador;
	}

}
