/*
 * Merges report views that share a product code into one view per product and returns them sorted
 * by product code. The first view seen for each code becomes the accumulator. Later views with the
 * same code add their closing quantity to it and hand over each of their cost entries. So the
 * input objects are modified, and the returned list holds some of the same instances.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.dto.ConsultaCustoOPRepDTO;
import com.belrifen.antara.custo.report.view.MovimentoConsultaCustoOPProdutoReportView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class AgrupadorMovimentoConsultaCustoReportView {

    /**
     * Input with codes B, A, B yields two views, A then B, where the B view's closing quantity is
     * the sum of both B entries.
     */
    protected List<MovimentoConsultaCustoOPProdutoReportView> groupByProduct(List<MovimentoConsultaCustoOPProdutoReportView> quantidadesEncerramentoPorOp) {
        HashMap<String, MovimentoConsultaCustoOPProdutoReportView> mapQuantidadesEncerramentoPorProduto = new HashMap<>();
        for (MovimentoConsultaCustoOPProdutoReportView movimentoView : quantidadesEncerramentoPorOp) {
            if (mapQuantidadesEncerramentoPorProduto.containsKey(movimentoView.getCdProduto())) {
                MovimentoConsultaCustoOPProdutoReportView movimentoConsultaCustoOPProdutoReportView = mapQuantidadesEncerramentoPorProduto.get(movimentoView.getCdProduto());
                movimentoConsultaCustoOPProdutoReportView.setQtEncerramento(DecimalUtil.somar(movimentoConsultaCustoOPProdutoReportView.getQtEncerramento(), movimentoView.getQtEncerramento(), 8));
                for (ConsultaCustoOPRepDTO consultaCustoOPRepDTO : movimentoView.getListCusto()) {
                    movimentoConsultaCustoOPProdutoReportView.addValor(consultaCustoOPRepDTO);
                }
            } else {
                // The input view is stored as is, not copied, so later merges change this input
                // element.
                mapQuantidadesEncerramentoPorProduto.put(movimentoView.getCdProduto(), movimentoView);
            }
        }
        List<MovimentoConsultaCustoOPProdutoReportView> list = new ArrayList<MovimentoConsultaCustoOPProdutoReportView>(mapQuantidadesEncerramentoPorProduto.values());
        Collections.sort(list, new Comparator<MovimentoConsultaCustoOPProdutoReportView>() {
            @Override
            public int compare(MovimentoConsultaCustoOPProdutoReportView o1, MovimentoConsultaCustoOPProdutoReportView o2) {
                return o1.getCdProduto().compareTo(o2.getCdProduto());
            }
        });
        return list;
    }
}
