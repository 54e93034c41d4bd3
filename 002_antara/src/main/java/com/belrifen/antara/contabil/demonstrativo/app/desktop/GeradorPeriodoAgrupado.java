/*
 * Generates the start dates of the grouped columns. It begins at the period start that contains
 * the initial month and steps by the grouping's month increment. It stops once a date passes the
 * last day of the final month. Both month-year codes and the grouping must be set.
 */
package com.belrifen.antara.contabil.demonstrativo.app.desktop;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class GeradorPeriodoAgrupado {

  public List<LocalDate>
      gerarPeriodo(ConsultaPlanejamentoEstrategicoPrevistoRealizadoFilterDTO filter) {
    List<LocalDate> datas = new ArrayList<>();

    LocalDate dtMesInicial = filter.getDtMesInicial();
    LocalDate dtMesFinal = filter.getDtMesFinal();
    int incremento = filter.getAgrupamento().getIncrementoEmMeses();
    // For example, with a period start of January 1, an increment of 3 and December as the final
    // month, the loop yields January 1, April 1, July 1 and October 1; the next date, January 1 of
    // the following year, is after December 31, so the loop stops.
    for (LocalDate data = filter.getAgrupamento().toInicioPeriodo(dtMesInicial); !data
        .isAfter(dtMesFinal.dayOfMonth().withMaximumValue()); data = data.plusMonths(incremento)) {
      datas.add(data);
    }

    return datas;
  }
}
