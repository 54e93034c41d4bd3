/*
 * Bundles two lists of bank movement report rows, one for movements and one for balances, and can
 * push a single ParametroFinanceiro into every row of both. The setters keep the caller's lists by
 * reference.
 */
package com.belrifen.antara.financeiro.dto;

import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioReport;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.io.Serializable;
import java.util.List;

public class MovimentoBancarioReportDTO implements Serializable {

    private List<MovimentoBancarioReport> listMovimentos;

    private List<MovimentoBancarioReport> listSaldos;
    
    public List<MovimentoBancarioReport> getListMovimentos() {
        return listMovimentos;
    }

    public void setListMovimentos(List<MovimentoBancarioReport> listMovimentos) {
        this.listMovimentos = listMovimentos;
    }

    public List<MovimentoBancarioReport> getListSaldos() {
        return listSaldos;
    }

    public void setListSaldos(List<MovimentoBancarioReport> listSaldos) {
        this.listSaldos = listSaldos;
    }

    /**
     * Movements are updated before balances, and every row in both lists receives the same
     * parametroFinanceiro instance.
     */
    public void updateDebitoCreditoStrategy(ParametroFinanceiro parametroFinanceiro) {
        this.updateMovimentosBancariosStrategy(getListMovimentos(), parametroFinanceiro);
        this.updateMovimentosBancariosStrategy(getListSaldos(), parametroFinanceiro);
    }

    private void updateMovimentosBancariosStrategy(List<MovimentoBancarioReport> movimentos, ParametroFinanceiro parametroFinanceiro) {
        // Rows are touched only when CollectionsUtil.isNotEmpty accepts the list, so an empty list
        // does no work.
        if (CollectionsUtil.isNotEmpty(movimentos)) {
            for (MovimentoBancarioReport movimentoBancarioReport : movimentos) {
                movimentoBancarioReport.updateStrategyParameter(parametroFinanceiro);
            }
        }        
    }
    
}
