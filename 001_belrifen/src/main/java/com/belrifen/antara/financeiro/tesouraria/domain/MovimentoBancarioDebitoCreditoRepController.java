/*
 * Gathers MovimentoBancarioReport objects into one growing list, handing each the
 * ParametroFinanceiro fixed at construction through updateStrategyParameter before it is appended;
 * getMovimentosBancarios returns that live list.
 */
package com.belrifen.antara.financeiro.tesouraria.domain;

import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MovimentoBancarioDebitoCreditoRepController
    implements Serializable {
    private List<MovimentoBancarioReport> movimentosBancariosReport = new ArrayList<MovimentoBancarioReport>();
    private ParametroFinanceiro parametroFinanceiro;

    public MovimentoBancarioDebitoCreditoRepController(
        ParametroFinanceiro parametroFinanceiro) {
        this.parametroFinanceiro = parametroFinanceiro;
    }

    public List<MovimentoBancarioReport> getMovimentosBancarios() {
        return movimentosBancariosReport;
    }

    /**
     * Does nothing unless CollectionsUtil.isNotEmpty accepts the list; repeated calls append
     * without removing duplicates, so a report passed twice is updated and listed twice.
     */
    public void addAll(List<MovimentoBancarioReport> listMovimentosBancarios) {
        if (CollectionsUtil.isNotEmpty(listMovimentosBancarios)) {
            for (MovimentoBancarioReport movimentoBancarioReport : listMovimentosBancarios) {
                movimentoBancarioReport.updateStrategyParameter(parametroFinanceiro);

                movimentosBancariosReport.add(movimentoBancarioReport);
            }
        }
    }
}
