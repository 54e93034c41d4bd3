/*
 * Read-only view of one month's movement date and its application, redemption, income and IRF
 * amounts.
 */
package com.belrifen.antara.financeiro.report;

import org.joda.time.LocalDate;

public interface MonthValues {

    LocalDate getDtMovimento();

    Double getVlAplicMes();

    Double getVlResgMes();

    Double getVlRenMes();

    Double getVlIrfMes();

}
