/*
 * Takes purchase-total rows from the DAO, adds derived figures in memory and sorts them. The value
 * report stamps a grand total on every row. The quantity report gives each row a percentage of the
 * total for its unit of measure.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.recebimento.dao.TotalCompraDAO;
import com.belrifen.antara.materiais.recebimento.report.TotalCompraReportFilter;
import com.belrifen.antara.materiais.recebimento.report.reportview.TotalCompraPorQuantidadeView;
import com.belrifen.antara.materiais.recebimento.report.reportview.TotalCompraView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TotalCompraService {

    @Resource
    private TotalCompraDAO totalCompraDao;

    public List<TotalCompraView> reportTotalCompra(TotalCompraReportFilter filter) throws AntaraException {

        List<TotalCompraView> result = totalCompraDao.searchTotalCompra(filter);

        // The grand total is summed with two decimals; for rows of 100.00 and 50.50 it becomes
        // 150.50.
        Double vlTotalGeral = 0.00;

        for (TotalCompraView valor : result){
            vlTotalGeral = DecimalUtil.somar(vlTotalGeral, valor.getVlTotal(), 2);
        }

        // A second pass is needed because the grand total is known only after the first loop ends.
        for (TotalCompraView valor : result){
            valor.setVlTotalGeral(vlTotalGeral);
        }

        // Orders rows by person-group code ascending, then by percentage total descending within a
        // group.
        Collections.sort(result, new Comparator<TotalCompraView>(){

            @Override
            public int compare(TotalCompraView o1, TotalCompraView o2) {

                int result = o1.getGrpeCdGrupoPessoa().compareTo(o2.getGrpeCdGrupoPessoa());
                if (result == 0)
                    result = o2.getPeTotal().compareTo(o1.getPeTotal());
                return result;
            }

        });

        return result;
    }

    public List<TotalCompraPorQuantidadeView> reportTotalCompra_Quantidade(TotalCompraReportFilter filter){
        List<TotalCompraPorQuantidadeView> result = totalCompraDao.reportTotalCompraPorQuantidade(filter);

        // Totals are kept per unit of measure, because quantities in different units cannot be
        // added together.
        HashMap<String, Double> hashTotal = new HashMap<String, Double>();
        for (TotalCompraPorQuantidadeView view : result){
            Double oldValue = hashTotal.get(view.getCdUnidadeMedida()) == null ? 0.00 : hashTotal.get(view.getCdUnidadeMedida());
            // A null quantity counts as zero, both in the totals and in the percentages below.
            Double newValue = view.getVlQuantidade() == null ? 0.00 : view.getVlQuantidade().doubleValue();
            hashTotal.put(view.getCdUnidadeMedida(), DecimalUtil.somar(oldValue, newValue, 8));
        }

        for (TotalCompraPorQuantidadeView view : result){
            Double quantidade = view.getVlQuantidade() == null ? 0.00 : view.getVlQuantidade().doubleValue();
            Double valor = DecimalUtil.multiplicar(quantidade, 100, 8);
            // The percentage is quantity times 100 divided by its unit's total, at 8 decimals; kg
            // rows of 30 and 70 give a total of 100 and percentages of 30 and 70.
            view.setVlPercentual(DecimalUtil.dividir(valor, hashTotal.get(view.getCdUnidadeMedida()), 8));
        }

        // Sorts by unit, then by person group, then by percentage descending.
        Collections.sort(result, new Comparator<TotalCompraPorQuantidadeView>(){
            @Override
            public int compare(TotalCompraPorQuantidadeView o1, TotalCompraPorQuantidadeView o2) {
                int result = o1.getCdUnidadeMedida().compareTo(o2.getCdUnidadeMedida());
                if (result == 0) {
                    result = o1.getCdGrupoPessoa().compareTo(o2.getCdGrupoPessoa());
                    if (result == 0)
                        result = o2.getVlPercentual().compareTo(o1.getVlPercentual());
                }
                return result;
            }

        });

        return result;
    }
}
