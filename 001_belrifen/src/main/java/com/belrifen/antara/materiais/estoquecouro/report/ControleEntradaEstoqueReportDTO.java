/*
 * Collects report rows for salted hides and for hides on tarimas in two lists and derives totals
 * from them on every call, with no caching. The totals are plain sums of hide counts, a combined
 * total, counts of rows old enough by entry date, and two percentage values computed with
 * DecimalUtil. Rows are appended through the add methods, and the getters return the live lists,
 * so anything added there changes every total.
 */
package com.belrifen.antara.materiais.estoquecouro.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class ControleEntradaEstoqueReportDTO implements Serializable
{
    private List<ControleEntradaEstoqueReportView> listCourosSalgados = new ArrayList<ControleEntradaEstoqueReportView>();

    private List<ControleEntradaEstoqueReportView> listCourosTarimas = new ArrayList<ControleEntradaEstoqueReportView>();

    public List<ControleEntradaEstoqueReportView> getListCourosSalgados()
    {
        return listCourosSalgados;
    }

    public List<ControleEntradaEstoqueReportView> getListCourosTarimas()
    {
        return listCourosTarimas;
    }

    public void addCouroSalgado(ControleEntradaEstoqueReportView couroSalgado)
    {
        this.listCourosSalgados.add(couroSalgado);
    }

    public void addCouroTarima(ControleEntradaEstoqueReportView couroTarima)
    {
        this.listCourosTarimas.add(couroTarima);
    }

    public Double getPeCouroSalgado()
    {
        // Both percentage getters pass the overall total first and the partial total second to
        // DecimalUtil.relacao, then divide its result by 100.
        return DecimalUtil.relacao(getTotalBarraca(), getTotalCouroSalgado())/100.0;
    }

    public Double getTotalBarraca()
    {
        return DecimalUtil.somar(getTotalCouroSalgado(), getTotalCouroTarimas());
    }

    public Double getTotalCouroSalgado()
    {
        return getTotalList(this.getListCourosSalgados());
    }

    public Double getTotalCouroTarimas()
    {
        return this.getTotalList(this.getListCourosTarimas());
    }

    public Double getTotalMaisDeUmMesEmTarima()
    {
        // Tarima rows count once they are at least one month old, and salted rows at three months;
        // getTotalVidaUtilCumprida adds the two totals.
        return this.getTotalVidaUtil(this.listCourosTarimas, 1);
    }

    public Double getTotalMaisDeTresMesesEmSalgado()
    {
        return this.getTotalVidaUtil(this.listCourosSalgados, 3);
    }

    public Double getTotalVidaUtilCumprida()
    {
        return DecimalUtil.somar(getTotalMaisDeUmMesEmTarima(), getTotalMaisDeTresMesesEmSalgado());
    }

    public Double getPeVidaUtilCumprida()
    {
        return DecimalUtil.relacao(getTotalBarraca(), getTotalVidaUtilCumprida())/100.0;
    }

    private Double getTotalVidaUtil(List<ControleEntradaEstoqueReportView> list, int nrMeses)
    {
        // ultimo dia do mes de nrMeses atras
        LocalDate dtLimite = new LocalDate().minusMonths(nrMeses).dayOfMonth().withMaximumValue();

        Double total = 0.0;

        for (ControleEntradaEstoqueReportView view : list)
        {
            if (view.getDtEntradaEstoque() == null)
            {
                continue;
            }

            // Rows dated on or before the limit count, and rows without a date are skipped above.
            // With nrMeses 3 and today in the fifth month, the limit is the last day of the second
            // month, so a row entered in the third month is not counted. Results change as the
            // current date moves.
            if (dtLimite.isAfter(view.getDtEntradaEstoque()) || dtLimite.isEqual(view.getDtEntradaEstoque()))
            {
                total += view.getQtPeles();
            }
        }

        return total;
    }

    private Double getTotalList(List<ControleEntradaEstoqueReportView> list)
    {
        Double total = 0.0;

        for (ControleEntradaEstoqueReportView view : list)
        {
            total += view.getQtPeles();
        }

        return total;
    }
}
