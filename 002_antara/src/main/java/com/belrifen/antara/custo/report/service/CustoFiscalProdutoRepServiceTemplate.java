/*
 * Drives product fiscal cost reports, where a subclass supplies the rows and the valorizer. Each
 * row receives its values by cost type, has its characteristics updated and gets a reference to
 * the whole list. The list is then sorted by VIEW's natural ordering.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutoRepFilter;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutoRepView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class CustoFiscalProdutoRepServiceTemplate<FILTER extends CustoFiscalProdutoRepFilter, VIEW extends CustoFiscalProdutoRepView> {

	protected AtualizadorCaracteristicasCustoFiscalProduto atualizadorCaracteristicas;

	/**
	 * Works on the subclass's list in place and returns that same list. setReportList runs inside
	 * the loop, so every row holds the list before it is sorted, and because it is the same object
	 * the row also sees it after sorting.
	 */
	public List<VIEW> getReportList(FILTER filter) {
		List<VIEW> reportList = getQuantidadesProdutos(filter);
		for (VIEW view : reportList) {
			this.atualizarValores(filter, view);
			getAtualizadorCaracteristicas().atualizaCaracteristicas(view);
			view.setReportList(reportList);
		}

		Collections.sort(reportList);

		return reportList;
	}

	protected abstract List<VIEW> getQuantidadesProdutos(FILTER filter);

	/**
	 * A null or empty map leaves the row untouched. Otherwise each cost type's value is passed to
	 * addValor.
	 */
	private void atualizarValores(FILTER filter, VIEW view) {
		ValorizadorCustoFiscalProduto valorizador = this.getValorizador();
		Map<TipoCustoIntegradoFiscal, Double> valorPorTipo = valorizador.getValoresParaView(filter, view);

		if (valorPorTipo == null || valorPorTipo.size() == 0)
			return;

		for (TipoCustoIntegradoFiscal tipoCusto : valorPorTipo.keySet())
			view.addValor(tipoCusto, valorPorTipo.get(tipoCusto));
	}

	protected abstract ValorizadorCustoFiscalProduto getValorizador();

	/**
	 * When the field is null, each call builds a new instance, so getReportList creates one per
	 * row.
	 */
	private AtualizadorCaracteristicasCustoFiscalProduto getAtualizadorCaracteristicas() {
		if (this.atualizadorCaracteristicas != null)
			return this.atualizadorCaracteristicas;

		return new AtualizadorCaracteristicasCustoFiscalProduto();
	}
}
