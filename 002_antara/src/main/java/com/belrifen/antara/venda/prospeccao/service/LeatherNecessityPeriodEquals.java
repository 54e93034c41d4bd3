package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.enums.PeriodoSemanalMensalEnum;

import org.joda.time.LocalDate;

/**
 * Decides whether two dates fall in the same period. Monthly checks compare the calendar year and
 * weekly checks compare the week-based year, so neither matches across years.
 */
public class LeatherNecessityPeriodEquals {

    private PeriodoSemanalMensalEnum tipoPeriodo;

    public LeatherNecessityPeriodEquals(PeriodoSemanalMensalEnum tipoPeriodo) {
        this.tipoPeriodo = tipoPeriodo;
    }

    public boolean mesmoPeriodo(LocalDate localDate, LocalDate localDate2) {
        if (tipoPeriodo == PeriodoSemanalMensalEnum.SEMANAL) {
            return mesmoPeriodoSemanal(localDate, localDate2);
        } else {
            return localDate.getYear() == localDate2.getYear() && mesmoPeriodoMensal(localDate, localDate2);
        }
    }

    private boolean mesmoPeriodoMensal(LocalDate localDate, LocalDate localDate2) {
        return localDate.getMonthOfYear() == localDate2.getMonthOfYear();
    }

    private boolean mesmoPeriodoSemanal(LocalDate localDate, LocalDate localDate2) {
        // Week-of-weekyear is compared together with the weekyear, so dates in the same ISO week
        // around the new year compare as equal.
        return localDate.getWeekyear() == localDate2.getWeekyear()
                && localDate.getWeekOfWeekyear() == localDate2.getWeekOfWeekyear();
    }

}
