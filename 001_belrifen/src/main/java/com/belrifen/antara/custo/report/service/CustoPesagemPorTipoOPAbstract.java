/*
 * Template for the weighing-cost-by-order-type report: subclasses supply the weighing-cost service
 * and the order-closing service, and getReportList runs a fixed pipeline. The pipeline loads rows
 * for the filter, applies closing values, merges equal rows into summed rows and wraps the result
 * with the filter in a content object. The package-measurement service and the weighing service
 * then update that content.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.filter.CustoPesagemPorTipoOPFilter;
import com.belrifen.antara.custo.report.view.CustoPesagemPorTipoOPRepView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

public abstract class CustoPesagemPorTipoOPAbstract implements CustoPesagemPorTipoOPReportService {

    @Resource
    private CustoPesagemPorTipoOPMedicaPacoteService custoPesagemPorTipoOPMedicaPacoteService;

    @Override
    public CustoPesagermPorTipoOPReportContent getReportList(CustoPesagemPorTipoOPFilter filter) {

        List<CustoPesagemPorTipoOPRepView> custosPesagensPorOP = getServicoCustoPesagem().pesquisaPesagens(filter);

        // An empty result returns null rather than an empty content object, so callers must handle
        // null.
        if (CollectionsUtil.isEmpty(custosPesagensPorOP)) {
            return null;
        }

        // Atualiza os valores de quantidades e custos das ops encerradas
        getServicoEncerramentoOP().updateValoresEncerramento(custosPesagensPorOP, filter);

        // Agrupa os custos de pesagem
        custosPesagensPorOP = agrupaCustosPesagemPorArtigoEspessuraCor(custosPesagensPorOP);
        // The content is built only after grouping, so the later package and chemical updates see
        // merged rows. The closing update ran before grouping, so its values are part of the sums.
        CustoPesagermPorTipoOPReportContent reportContent = new CustoPesagermPorTipoOPReportContent(custosPesagensPorOP,
                filter);

        // Atualiza os valores de medições de pacotes
        custoPesagemPorTipoOPMedicaPacoteService.updateQuantidadesMedicoesPacotes(reportContent, filter);

        // Atualiza os valores de químicos das localizações virtuais
        getServicoCustoPesagem().updateValoresDeQuimicosLocalizacoesVirtuais(reportContent, filter);

        return reportContent;
    }

    public abstract CustoPesagemPorTipoOPTipoValor getServicoCustoPesagem();

    public abstract AplicaValoresEncerramentoInterface getServicoEncerramentoOP();

    private List<CustoPesagemPorTipoOPRepView> agrupaCustosPesagemPorArtigoEspessuraCor(
            List<CustoPesagemPorTipoOPRepView> custosPesagensPorOP) {
        // Rows serve as their own map keys, so the rows that merge depend on
        // CustoPesagemPorTipoOPRepView's equals and hashCode. The first row of each key becomes
        // the accumulator and is changed in place.
        Map<CustoPesagemPorTipoOPRepView, CustoPesagemPorTipoOPRepView> mapAgrupado =
                new HashMap<CustoPesagemPorTipoOPRepView, CustoPesagemPorTipoOPRepView>();
        for (CustoPesagemPorTipoOPRepView custoPesagemPorTipoOPRepView : custosPesagensPorOP) {
            CustoPesagemPorTipoOPRepView custoPesagemTotal = null;
            if (mapAgrupado.containsKey(custoPesagemPorTipoOPRepView)) {
                custoPesagemTotal = mapAgrupado.get(custoPesagemPorTipoOPRepView);
                // Five quantities and costs are summed, and the other fields keep the first row's
                // values; two equal rows with vlCustoPesagem 10 and 15 leave one row with 25.
                custoPesagemTotal.setQtPrincipalOP(
                        DecimalUtil.somar(8, custoPesagemTotal.getQtPrincipalOP(), custoPesagemPorTipoOPRepView.getQtPrincipalOP()));
                custoPesagemTotal.setQtPrincipalEncerrada(
                        DecimalUtil.somar(8, custoPesagemTotal.getQtPrincipalEncerrada(), custoPesagemPorTipoOPRepView.getQtPrincipalEncerrada()));
                custoPesagemTotal.setQtGerencialEncerrada(
                        DecimalUtil.somar(8, custoPesagemTotal.getQtGerencialEncerrada(), custoPesagemPorTipoOPRepView.getQtGerencialEncerrada()));
                custoPesagemTotal.setPesoRealOP(
                        DecimalUtil.somar(8, custoPesagemTotal.getPesoRealOP(), custoPesagemPorTipoOPRepView.getPesoRealOP()));
                custoPesagemTotal.setVlCustoPesagem(
                        DecimalUtil.somar(8, custoPesagemTotal.getVlCustoPesagem(), custoPesagemPorTipoOPRepView.getVlCustoPesagem()));
            } else {
                custoPesagemTotal = custoPesagemPorTipoOPRepView;
            }

            // For an existing key, put keeps the original key object and stores the same
            // accumulator again.
            mapAgrupado.put(custoPesagemPorTipoOPRepView, custoPesagemTotal);
        }

        // The returned list follows HashMap iteration order, not input order.
        return new ArrayList<CustoPesagemPorTipoOPRepView>(mapAgrupado.values());
    }
}
