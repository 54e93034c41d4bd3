package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.enums.PeriodoSemanalMensalEnum;

import org.joda.time.LocalDate;

/**
 * Decides whether two dates fall in the same period. The year is compared first, so weekly and
 * monthly checks never match across years.
 */
public class LeatherNecessityPeriodEquals {

    private PeriodoSemanalMensalEnum tipoPeriodo;

    public LeatherNecessityPeriodEquals(PeriodoSemanalMensalEnum tipoPeriodo) {
        this.tipoPeriodo = tipoPeriodo;
    }

    public boolean mesmoPeriodo(LocalDate localDate, LocalDate localDate2) {
        if (localDate.getYear() != localDate2.getYear()) {
            return false;
        }
        if (tipoPeriodo == PeriodoSemanalMensalEnum.SEMANAL) {
            return mesmoPeriodoSemanal(localDate, localDate2);
        } else {
            return mesmoPeriodoMensal(localDate, localDate2);
        }
    }

    private boolean mesmoPeriodoMensal(LocalDate localDate, LocalDate localDate2) {
        return localDate.getMonthOfYear() == localDate2.getMonthOfYear();
    }

    private boolean mesmoPeriodoSemanal(LocalDate localDate, LocalDate localDate2) {
        // Week-of-weekyear is compared while the year check uses calendar year. Dates in the same
        // ISO week around the new year therefore compare as different.
        return localDate.getWeekOfWeekyear() == localDate2.getWeekOfWeekyear();
    }

}
