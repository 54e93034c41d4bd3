/*
 * Computes a day-by-day break-even series over the filter's date range. One view is created per
 * calendar day, then three passes fill it. The first copies a single fixed cost into every day.
 * The second sets a running real total cost: accumulated daily cost plus commissions, plus the
 * fixed cost. The third sets a running real accumulated sale: sales minus returns, expenses and
 * taxes. The passes must run in this order because the total-cost pass reads the fixed cost set by
 * the first.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.dao.PontoEquilibrioDAO;
import com.belrifen.antara.venda.faturamento.domain.PontoEquilibrioFilter;
import com.belrifen.antara.venda.faturamento.domain.PontoEquilibrioView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class PontoEquilibrioService {

    @Resource
    protected PontoEquilibrioDAO pontoEquilibrioDAO;

    public List<PontoEquilibrioView> getResult(PontoEquilibrioFilter filter) {

        // An empty map, from a start after the end, makes every later pass a no-op and gives an
        // empty list.
        Map<LocalDate, PontoEquilibrioView> pontoPorData = createPontoPorData(filter);

        updateVlCustoFixo(pontoPorData, filter);

        updateVlCustoTotalReal(pontoPorData, filter);

        updateVlVendaAcumuladaReal(pontoPorData, filter);

        List<PontoEquilibrioView> result = new ArrayList<>(pontoPorData.values());
        Collections.sort(result);
        return result;
    }

    private Map<LocalDate, PontoEquilibrioView> createPontoPorData(PontoEquilibrioFilter filter) {

        Map<LocalDate, PontoEquilibrioView> pontoPorData = new HashMap<>();

        LocalDate dtPonto = filter.getDtInicial();

        // Both ends are included, so a start three days before the end yields four views. A start
        // after the end yields none.
        while (!dtPonto.isAfter(filter.getDtFinal())) {

            PontoEquilibrioView view = new PontoEquilibrioView();
            view.setDtPonto(dtPonto);

            pontoPorData.put(dtPonto, view);

            dtPonto = dtPonto.plusDays(1);
        }
        return pontoPorData;
    }

    private void updateVlCustoFixo(Map<LocalDate, PontoEquilibrioView> pontoPorData, PontoEquilibrioFilter filter) {
        // The DAO gives one value for the whole range, and the same object is set on every day.
        Double vlCustoFixo = pontoEquilibrioDAO.queryValorCustoFixo(filter);

        for (LocalDate dtPonto : pontoPorData.keySet()) {
            pontoPorData.get(dtPonto).setVlCustoFixo(vlCustoFixo);
        }
    }

    private void updateVlCustoTotalReal(Map<LocalDate, PontoEquilibrioView> pontoPorData, PontoEquilibrioFilter filter) {
        Map<LocalDate, Double> custoTotalRealPorData = pontoEquilibrioDAO.queryValorCustoTotalRealPorData(filter);
        Map<LocalDate, Double> comissoesPorData = pontoEquilibrioDAO.queryValorComissoesPorData(filter);

        // HashMap keys come in no fixed order, so the dates are sorted first. A running sum built
        // in any other order would mix the days.
        List<LocalDate> datas = extractDatasOrdenadas(pontoPorData);

        PontoEquilibrioView pontoEquilibrioView;
        Double vlCustoTotalReal = 0.0d;
        for (LocalDate dtPonto : datas) {
            pontoEquilibrioView = pontoPorData.get(dtPonto);

            // The running sum carries each day's cost and commissions forward. The fixed cost is
            // added only to the stored value, not to the running sum, so it counts once per day
            // and does not pile up. For example, fixed 100, day 1 cost 10 and commission 2, then
            // day 2 cost 5 and commission 3 give running 12 then 20, stored as 112 then 120.
            vlCustoTotalReal = DecimalUtil.somar(4,
                    vlCustoTotalReal,
                    custoTotalRealPorData.get(dtPonto),
                    comissoesPorData.get(dtPonto));

            pontoEquilibrioView.setVlCustoTotalReal(DecimalUtil.somar(4, vlCustoTotalReal, pontoEquilibrioView.getVlCustoFixo()));
        }
    }

    private void updateVlVendaAcumuladaReal(Map<LocalDate, PontoEquilibrioView> pontoPorData, PontoEquilibrioFilter filter) {
        Map<LocalDate, Double> vendasPorData = pontoEquilibrioDAO.queryVendasPorData(filter);
        Map<LocalDate, Double> devolucoesPorData = pontoEquilibrioDAO.queryDevolucoesPorData(filter);
        Map<LocalDate, Double> despesasPorData = pontoEquilibrioDAO.queryDespesasPorData(filter);
        Map<LocalDate, Double> impostosPorData = pontoEquilibrioDAO.queryImpostosPorData(filter);
        
        List<LocalDate> datas = extractDatasOrdenadas(pontoPorData);

        PontoEquilibrioView pontoEquilibrioView;
        Double vlVendaAcumuladaReal = 0.0d;
        for (LocalDate dtPonto : datas) {
            pontoEquilibrioView = pontoPorData.get(dtPonto);
            
            // Each day adds its sales and then subtracts its returns, expenses and taxes from the
            // same running value. For example, day 1 with sales 50, returns 5, expenses 3 and
            // taxes 2 gives 40. Day 2 with sales 30, returns 4, expenses 1 and taxes 5 then gives
            // 60.
            vlVendaAcumuladaReal = DecimalUtil.somar(4, vlVendaAcumuladaReal, vendasPorData.get(dtPonto));
            
            vlVendaAcumuladaReal = DecimalUtil.subtrair(4, vlVendaAcumuladaReal, 
                    devolucoesPorData.get(dtPonto), 
                    despesasPorData.get(dtPonto), 
                    impostosPorData.get(dtPonto));
            
            pontoEquilibrioView.setVlVendaAcumuladaReal(vlVendaAcumuladaReal);
        }
    }

    /**
     * Returns a new sorted list of the map's dates, so sorting never touches the map itself.
     * Ascending LocalDate order is what both running totals rely on.
     */
    private List<LocalDate> extractDatasOrdenadas(Map<LocalDate, PontoEquilibrioView> pontoPorData) {
        List<LocalDate> datas = new ArrayList<>(pontoPorData.keySet());
        Collections.sort(datas);
        return datas;
    }

}
