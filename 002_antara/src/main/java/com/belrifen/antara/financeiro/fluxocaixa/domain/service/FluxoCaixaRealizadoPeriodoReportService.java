/*
 * Builds the realized cash-flow report by period. It loads client and supplier movements and, when
 * there are any, builds the periods and gives each one a bank balance. It then tags each movement
 * with the first period that contains its posting date. A period with no movement gets a
 * zero-valued placeholder row, so it still appears in the result.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain.service;

import com.belrifen.antara.financeiro.fluxocaixa.dao.FluxoCaixaRealizadoPeriodoDAO;
import com.belrifen.antara.financeiro.fluxocaixa.report.FluxoCaixaPeriodo;
import com.belrifen.antara.financeiro.fluxocaixa.report.FluxoCaixaRealizadoPeriodoFilter;
import com.belrifen.antara.financeiro.fluxocaixa.report.FluxoCaixaRealizadoPeriodoView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class FluxoCaixaRealizadoPeriodoReportService {

  @Resource
  private FluxoCaixaRealizadoPeriodoDAO fluxoCaixaRealizadoPeriodoDAO;

  public List<FluxoCaixaRealizadoPeriodoView> createReportList(FluxoCaixaRealizadoPeriodoFilter filter) {

    List<FluxoCaixaRealizadoPeriodoView> result = new ArrayList<FluxoCaixaRealizadoPeriodoView>();
    result.addAll(fluxoCaixaRealizadoPeriodoDAO.buscaMovimentosClientes(filter));
    result.addAll(fluxoCaixaRealizadoPeriodoDAO.buscaMovimentosFornecedores(filter));

    // Skipping this step on an empty result also protects inserePeriodo, which copies account data
    // from the first row.
    if (!result.isEmpty()) {

      List<FluxoCaixaPeriodo> periodos = criaPeriodosComSaldo(filter);

      inserePeriodo(result, periodos);
    }

    return result;
  }


  private void inserePeriodo(List<FluxoCaixaRealizadoPeriodoView> result, List<FluxoCaixaPeriodo> periodos) {

    for (FluxoCaixaPeriodo fluxoCaixaPeriodo : periodos) {

      FluxoCaixaRealizadoPeriodoView fluxoCaixaView = null;
      for (FluxoCaixaRealizadoPeriodoView view : result) {

        // The null check keeps a movement in the first period that contains it. It also stops
        // placeholders added for earlier periods from being reassigned.
        if (view.getPeriodo() == null && fluxoCaixaPeriodo.contem(view.getDtLancamento())) {
          view.setPeriodo(fluxoCaixaPeriodo);
          fluxoCaixaView = view;
        }
      }

      if (fluxoCaixaView == null) {

        FluxoCaixaRealizadoPeriodoView newView = new FluxoCaixaRealizadoPeriodoView();
        newView.setPeriodo(fluxoCaixaPeriodo);

        // Any row serves as the source of the account number, name and receita/despesa value; the
        // first row comes from the client movements if there are any.
        FluxoCaixaRealizadoPeriodoView exemploQualquer = result.get(0);

        newView.setNrContaFluxo(exemploQualquer.getNrContaFluxo());
        newView.setNmContaFluxo(exemploQualquer.getNmContaFluxo());
        newView.setReceitaDespesa(exemploQualquer.getReceitaDespesa().getValue());
        newView.setDtLancamento(fluxoCaixaPeriodo.getDtInicial());
        newView.setValor(0d);

        result.add(newView);
      }
    }
  }

  private List<FluxoCaixaPeriodo> criaPeriodosComSaldo(FluxoCaixaRealizadoPeriodoFilter filter) {

    List<FluxoCaixaPeriodo> periodos = new FluxoCaixaPeriodoBuilder(filter).gerarPeriodos();

    // This makes one balance query per period, so the number of lookups grows with the number of
    // periods.
    for (FluxoCaixaPeriodo fluxoCaixaPeriodo : periodos) {
      //buscar saldo bancário

      Double saldoBancario = fluxoCaixaRealizadoPeriodoDAO.buscaSaldoTotalContasCorrentes(filter, fluxoCaixaPeriodo);
      fluxoCaixaPeriodo.setSaldoBancario(saldoBancario);
    }

    return periodos;
  }
}
