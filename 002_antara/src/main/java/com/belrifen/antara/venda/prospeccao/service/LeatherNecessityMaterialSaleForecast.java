/*
 * Adapts one sale forecast item, paired with its leather necessity, to the
 * LeatherNecessityMaterialParameter contract. Product, unit and the forecast item itself are read
 * from the sale forecast item, while the user stamp comes from the leather necessity. Each
 * forecast period is wrapped in a LeatherNecessityPeriodSaleForecast, so callers see quantities
 * and reference dates without touching SaleForecastPeriod directly.
 */
package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessity;
import com.belrifen.antara.venda.prospeccao.domain.SaleForecastItem;
import com.belrifen.antara.venda.prospeccao.domain.SaleForecastPeriod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LeatherNecessityMaterialSaleForecast implements Serializable, LeatherNecessityMaterialParameter {

    private LeatherNecessity leatherNecessity;
    private SaleForecastItem saleForecastItem;

    public LeatherNecessityMaterialSaleForecast(LeatherNecessity leatherNecessity, SaleForecastItem saleForecastItem) {
        this.leatherNecessity = leatherNecessity;
        this.saleForecastItem = saleForecastItem;
    }

    @Override
    public Produto getProduto() {
        return saleForecastItem.getProduto();
    }

    @Override
    public UnidadeMedida getUnidadeMedida() {
        return saleForecastItem.getUnidadeMedida();
    }

    @Override
    public List<LeatherNecessityPeriodParameter> getPeriods() {
        // A new list of new wrappers is built on every call, in the same order as getPeriodos, so
        // adding to or removing from it leaves the forecast item's own period list unchanged.
        List<LeatherNecessityPeriodParameter> periods = new ArrayList<LeatherNecessityPeriodParameter>();
        for (SaleForecastPeriod saleForecastPeriod : saleForecastItem.getPeriodos()) {
            periods.add(new LeatherNecessityPeriodSaleForecast(saleForecastPeriod));
        }
        return periods;
    }

    @Override
    public SaleForecastItem getSaleForecastItem() {
        return saleForecastItem;
    }

    @Override
    public String getUsuarioStamp() {
        return leatherNecessity.getUsuarioStamp();
    }

}
