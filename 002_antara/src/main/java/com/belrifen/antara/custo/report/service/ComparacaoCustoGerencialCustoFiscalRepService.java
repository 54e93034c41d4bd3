/*
 * Builds the report that compares managerial and fiscal cost for each stock balance row.
 * getReportList loads the rows from the DAO, then adds fiscal cost values, managerial cost values
 * and article-group data to each row, and sorts the list by the view's natural order. Fiscal
 * totals scale the unit costs from MovimentoCustoFiscalService by the row's managerial quantity.
 * Managerial totals prorate the batch's value at dtFinal to the row's quantity.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;
import com.belrifen.antara.custo.report.dao.ComparacaoCustoGerencialCustoFiscalDAO;
import com.belrifen.antara.custo.report.domain.ComparacaoCustoGerencialCustoFiscalFilter;
import com.belrifen.antara.custo.report.domain.ComparacaoCustoGerencialCustoFiscalView;
import com.belrifen.antara.custo.service.MovimentoCustoFiscalService;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ComparacaoCustoGerencialCustoFiscalRepService {

	@Resource
	protected ComparacaoCustoGerencialCustoFiscalDAO comparacaoCustoGerencialCustoFiscalDAO;

	@Resource
	protected MovimentoCustoFiscalService movimentoCustoFiscalService;

	@Resource
	protected SaldoProdutoDAO saldoProdutoDAO;

	/**
	 * This field is not injected. While it is null, getAtualizadorCaracteristicas hands out a new
	 * instance on every call and does not store it.
	 */
	protected AtualizadorCaracteristicasCustoFiscalProduto atualizadorCaracteristicas;

	public List<ComparacaoCustoGerencialCustoFiscalView> getReportList(ComparacaoCustoGerencialCustoFiscalFilter filter) {
		List<ComparacaoCustoGerencialCustoFiscalView> result = comparacaoCustoGerencialCustoFiscalDAO.querySaldoEstoque(filter);

		for (ComparacaoCustoGerencialCustoFiscalView view : result) {
			updateDadosCustoFiscal(filter, view);
			updateDadosCustoGerencial(filter, view);
			getAtualizadorCaracteristicas().atualizaCaracteristicas(view);
			// Every row receives the same list object, and that list is sorted only after the
			// loop, so each row ends up referring to the list in its final order.
			view.setReportList(result);
		}

		Collections.sort(result);

		return result;
	}

	/**
	 * Each fiscal unit value is multiplied by qtGerencial at scale 2 and added under its cost
	 * type. For example, a unit value of 3.5 and a quantity of 10 add 35.00.
	 */
	private void updateDadosCustoFiscal(ComparacaoCustoGerencialCustoFiscalFilter filter, ComparacaoCustoGerencialCustoFiscalView view) {
		Map<TipoCustoIntegradoFiscal, Double> valoresUnitariosPorTipo = movimentoCustoFiscalService.getSaldoUnitarioFromMovimentoCustoFiscal(view.getBatch(), filter.getDtFinal());
		Map<TipoCustoIntegradoFiscal, Double> valorTotalPorTipo = new HashMap<TipoCustoIntegradoFiscal, Double>();
		
		for(TipoCustoIntegradoFiscal tipoCusto : valoresUnitariosPorTipo.keySet()) {
			valorTotalPorTipo.put(tipoCusto, DecimalUtil.multiplicar(2, valoresUnitariosPorTipo.get(tipoCusto), view.getQtGerencial()));
		}

		for(TipoCustoIntegradoFiscal tipo : valorTotalPorTipo.keySet()) {
			view.addValorCustoFiscal(tipo, valorTotalPorTipo.get(tipo));
		}
	}

	/**
	 * The DAO gives a managerial value for the whole batch. That value is divided by the batch's
	 * managerial stock balance at dtFinal to 16 decimals, then multiplied by the row quantity. For
	 * example, 1000 over a balance of 200 gives 5 per unit, so a row of 40 gets 200. A missing or
	 * zero balance skips the row, which avoids dividing by zero.
	 */
	private void updateDadosCustoGerencial(ComparacaoCustoGerencialCustoFiscalFilter filter, ComparacaoCustoGerencialCustoFiscalView view) {
		Map<TipoCusto, Double> valorPorTipo = comparacaoCustoGerencialCustoFiscalDAO.querySaldoValorCustoIntegradoGerencial(filter, view);
		SaldoProdutoBatchLocalDTO saldoBatch = saldoProdutoDAO.getSaldoBatch(view.getBatch(), filter.getDtFinal());
		if(saldoBatch == null || saldoBatch.getQtEstoqueGer() == null || saldoBatch.getQtEstoqueGer().equals(0D))
			return;
		for(TipoCusto tipo : valorPorTipo.keySet()) {
			Double vlSaldoTotal = valorPorTipo.get(tipo);
			Double vlSaldoUnitario = DecimalUtil.dividir(vlSaldoTotal, saldoBatch.getQtEstoqueGer(), 16);
			final Double vlView = DecimalUtil.multiplicar(16, vlSaldoUnitario, view.getQtGerencial());
			view.addValorCustoGerencial(tipo, vlView);
		}
	}

	private AtualizadorCaracteristicasCustoFiscalProduto getAtualizadorCaracteristicas() {
		if(atualizadorCaracteristicas != null)
			return atualizadorCaracteristicas;
		return new AtualizadorCaracteristicasCustoFiscalProduto();
	}
}
