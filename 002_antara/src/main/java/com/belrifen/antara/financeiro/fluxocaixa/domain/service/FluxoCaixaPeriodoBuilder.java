/*
 * Splits the filter's date range into back-to-back reporting periods whose length in months
 * follows the filter's period type. gerarPeriodos builds the first period from the filter's start
 * date. criaPeriodo then calls itself to append each next period, each starting on the first day
 * of a month, until a period reports isFinal against the filter's end date.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.fluxocaixa.report.FluxoCaixaPeriodo;
import com.belrifen.antara.financeiro.fluxocaixa.report.FluxoCaixaRealizadoPeriodoFilter;
import com.belrifen.antara.financeiro.fluxocaixa.report.TipoPeriodoFluxoCaixa;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class FluxoCaixaPeriodoBuilder {

  private FluxoCaixaRealizadoPeriodoFilter filter;

  public FluxoCaixaPeriodoBuilder(FluxoCaixaRealizadoPeriodoFilter filter) {
    this.filter = filter;
  }

  public List<FluxoCaixaPeriodo> gerarPeriodos() {

    List<FluxoCaixaPeriodo> periodos = new ArrayList<FluxoCaixaPeriodo>();

    LocalDate dataInicial = filter.getDtInicial();
    LocalDate dataFinal = DateUtils.ultimoDiaMesLocalDate(filter.getDtInicial());

    // For a quarterly filter that starts mid-month in month 2, the first period runs from that
    // exact start date to the last day of month 4; a monthly filter keeps the end of the start
    // month.
    if (filter.getPeriodo() != TipoPeriodoFluxoCaixa.MENSAL) {
      dataFinal = DateUtils.ultimoDiaMesLocalDate(dataInicial.plusMonths(getMesIncrementador() - 1));
    }

    criaPeriodo(periodos, new FluxoCaixaPeriodo(dataInicial, dataFinal));
    return periodos;
  }

  private void criaPeriodo(List<FluxoCaixaPeriodo> periodos, FluxoCaixaPeriodo fluxoCaixaPeriodo) {

    periodos.add(fluxoCaixaPeriodo);

    if (fluxoCaixaPeriodo.isFinal(filter.getDtFinal())) return;

    // Continuing that example, the next period starts on the first day of month 5 and ends on the
    // last day of month 7.
    LocalDate dataInicial = DateUtils.primeiroDiaMesLocalDate(fluxoCaixaPeriodo.getDtInicial().plusMonths(getMesIncrementador()));
    LocalDate dataFinal = DateUtils.ultimoDiaMesLocalDate(dataInicial.plusMonths(getMesIncrementador() - 1));
    FluxoCaixaPeriodo novoPeriodo = new FluxoCaixaPeriodo(dataInicial, dataFinal);

    criaPeriodo(periodos, novoPeriodo);
  }

  private int getMesIncrementador() {
    switch (filter.getPeriodo()) {
      case MENSAL:
        return 1;
      case BIMESTRAL:
        return 2;
      case TRIMESTRAL:
        return 3;
      case SEMESTRAL:
        return 6;
      case ANUAL:
        return 12;
    }
    // Reached when the filter's period type matches none of the cases above.
    throw new BusinessRuleException();
  }

}
