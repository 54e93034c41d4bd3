/*
 * Widens a date to the first or last day of its week or month, depending on the period type given
 * at construction.
 */
package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.enums.PeriodoSemanalMensalEnum;

import org.joda.time.LocalDate;

public class NecessityPerfectDate {

    private PeriodoSemanalMensalEnum periodoSemanalMensalEnum;

    public NecessityPerfectDate(PeriodoSemanalMensalEnum periodoSemanalMensalEnum) {
        this.periodoSemanalMensalEnum = periodoSemanalMensalEnum;
    }

    /**
     * Weekly gives the Monday of that week, so a Wednesday maps back two days; any other value,
     * null included, gives the 1st of the month.
     */
    public LocalDate getInitialPerfectDate(LocalDate localDate){

        if(PeriodoSemanalMensalEnum.SEMANAL  == periodoSemanalMensalEnum){
            return localDate.dayOfWeek().withMinimumValue();
        }

        return  localDate.dayOfMonth().withMinimumValue();
    }

    /**
     * Weekly gives that week's Sunday; otherwise it gives the month's last day, which follows
     * month length and leap years.
     */
    public LocalDate getFinalPerfectDate(LocalDate localDate){

        if (PeriodoSemanalMensalEnum.SEMANAL == periodoSemanalMensalEnum){
            return  localDate.dayOfWeek().withMaximumValue();
        }

        return  localDate.dayOfMonth().withMaximumValue();
    }

}
