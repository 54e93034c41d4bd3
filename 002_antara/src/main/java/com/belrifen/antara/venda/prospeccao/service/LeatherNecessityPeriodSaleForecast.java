/*
 * Adapts a SaleForecastPeriod to LeatherNecessityPeriodParameter by delegating the quantity to
 * getQtPeriodo and the date to getDataReferenciaPeriodo. It holds no state of its own, so reads
 * always reflect the wrapped period.
 */
package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.venda.prospeccao.domain.SaleForecastPeriod;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class LeatherNecessityPeriodSaleForecast implements Serializable, LeatherNecessityPeriodParameter {

    private SaleForecastPeriod saleForecastPeriod;

    public LeatherNecessityPeriodSaleForecast(SaleForecastPeriod saleForecastPeriod) {
        this.saleForecastPeriod = saleForecastPeriod;
    }

    @Override
    public Double getQuantidade() {
        return saleForecastPeriod.getQtPeriodo();
    }

    @Override
    public LocalDate getDataReferencia() {
        return saleForecastPeriod.getDataReferenciaPeriodo();
    }
}
