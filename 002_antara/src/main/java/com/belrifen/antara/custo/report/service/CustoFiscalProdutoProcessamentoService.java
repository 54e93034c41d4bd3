/*
 * Supplies the product-report template's two hooks for products in processing: rows come from the
 * DAO's batch-opening query, and values come from the named valorizer bean.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.dao.CustoFiscalProdutoProcessamentoDAO;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutoProcessamentoFilter;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutoRepView;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CustoFiscalProdutoProcessamentoService extends CustoFiscalProdutoRepServiceTemplate<CustoFiscalProdutoProcessamentoFilter, CustoFiscalProdutoRepView> {

	@Resource
	protected CustoFiscalProdutoProcessamentoDAO custoFiscalProdutoProcessamentoDAO;
	
	/**
	 * This is the same bean name CustoFiscalProdutoTerminadoService injects, so both reports value
	 * their rows through one valorizer.
	 */
	@Resource(name="valorizadorCustoFiscalProdutoSaldoBatch")
	protected ValorizadorCustoFiscalProduto valorizador;
	
	@Override
	protected List<CustoFiscalProdutoRepView> getQuantidadesProdutos(CustoFiscalProdutoProcessamentoFilter filter) {
		// The rows returned here are the list the template values, links and sorts.
		return custoFiscalProdutoProcessamentoDAO.queryBatchAberturaOP(filter);
	}

	@Override
	protected ValorizadorCustoFiscalProduto getValorizador() {
		return valorizador;
	}

}
