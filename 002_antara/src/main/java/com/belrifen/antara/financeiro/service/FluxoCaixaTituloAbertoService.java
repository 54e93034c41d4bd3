/*
 * Builds the open-titles cash flow report. Receivable titles, payable titles or both are fetched
 * according to the document type and split into overdue and upcoming lists by their expected date.
 * When account numbers are given, they are joined by bank positions and current-account balances.
 * The three lists go into a master view, which is then sorted, given balances, grouped by the
 * chosen break type and totalled.
 */
package com.belrifen.antara.financeiro.service;

import com.belrifen.antara.enums.PagarReceberTodosEnum;
import com.belrifen.antara.financeiro.dao.FluxoCaixaTituloAbertoDAO;
import com.belrifen.antara.financeiro.domain.FluxoCaixaTituloAbertoFilter;
import com.belrifen.antara.financeiro.domain.FluxoCaixaTituloAbertoMasterView;
import com.belrifen.antara.financeiro.domain.FluxoCaixaTituloAbertoView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class FluxoCaixaTituloAbertoService {
	
	@Resource
	private FluxoCaixaTituloAbertoDAO fluxoCaixaTituloAbertoDAO;

	public FluxoCaixaTituloAbertoMasterView reportManager(FluxoCaixaTituloAbertoFilter bean) {
		List<FluxoCaixaTituloAbertoView> titulos = new ArrayList<>();

		// RECEBER fetches only receivables and PAGAR only payables. Any other value, null
		// included, falls to the last branch and fetches both, receivables first.
		if (PagarReceberTodosEnum.RECEBER.equals(bean.getDmTipoDocumento())) {
			titulos.addAll(fluxoCaixaTituloAbertoDAO.queryTitulosReceber(bean));
		} else if (PagarReceberTodosEnum.PAGAR.equals(bean.getDmTipoDocumento())) {
			titulos.addAll(fluxoCaixaTituloAbertoDAO.queryTitulosPagar(bean));
		} else {
			titulos.addAll(fluxoCaixaTituloAbertoDAO.queryTitulosReceber(bean));
			titulos.addAll(fluxoCaixaTituloAbertoDAO.queryTitulosPagar(bean));
		}

		List<FluxoCaixaTituloAbertoView> titulosVencidos = new ArrayList<>();
		List<FluxoCaixaTituloAbertoView> titulosAVencer = new ArrayList<>();

		agrupaTitulosConformeVencimento(titulosVencidos, titulosAVencer, titulos);

		List<FluxoCaixaTituloAbertoView> posicoesBancarias = new ArrayList<>();

		// Bank rows are skipped entirely when the account number string is null or empty.
		if (StringUtils.isNotEmpty(bean.getNrsContasCorrestes())) {
			posicoesBancarias.addAll(fluxoCaixaTituloAbertoDAO.queryPosicoesBancarias(bean));
			posicoesBancarias.addAll(fluxoCaixaTituloAbertoDAO.querySaldosContasCorrentes(bean));
		}

		// The constructor takes overdue titles, then bank rows, then upcoming titles.
		FluxoCaixaTituloAbertoMasterView masterView = new FluxoCaixaTituloAbertoMasterView(titulosVencidos,
				posicoesBancarias, titulosAVencer);

		masterView.sort();
		masterView.calculaSaldos();
		masterView.setQuebras(bean.getDmTipoQuebra());
		masterView.calculaTotais();

		return masterView;
	}

	/**
	 * Agrupa os titulos de acordo com o vencimento: vencidos antes de hoje, a vencer a partir de hoje.
	 */
	private void agrupaTitulosConformeVencimento(List<FluxoCaixaTituloAbertoView> titulosVencidos,
			List<FluxoCaixaTituloAbertoView> titulosAVencer, List<FluxoCaixaTituloAbertoView> titulos) {
		// Titles due today count as upcoming, not overdue, because the first test matches them. A
		// title due yesterday takes the second branch, is labelled with the VENCIDO message and
		// goes to the overdue list. Each test builds a new LocalDate for the current day in the
		// default time zone.
		for (FluxoCaixaTituloAbertoView view : titulos) {
			if (view.getDtPrevista().equals(new LocalDate())) {
				titulosAVencer.add(view);
			} else if (view.getDtPrevista().isBefore(new LocalDate())) {
				view.setNmTotal(DefaultMessages.get("VENCIDO"));
				titulosVencidos.add(view);
			} else {
				titulosAVencer.add(view);
			}
		}
	}

}
