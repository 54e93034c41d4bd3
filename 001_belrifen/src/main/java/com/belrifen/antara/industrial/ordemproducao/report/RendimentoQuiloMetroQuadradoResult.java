/*
 * Carries the report output: the merged rows from the facade and, for report types other than
 * NORMAL, the cross totals per class computed by the totalizer.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.materiais.estoquecouro.domain.RendimentoClasse;
import com.belrifen.antara.materiais.estoquecouro.domain.RendimentoQuiloMetroQuadradoRepView;

import java.io.Serializable;
import java.util.List;

public class RendimentoQuiloMetroQuadradoResult implements Serializable {

    private List<RendimentoQuiloMetroQuadradoRepView> reportList;
    /**
     * Stays null unless set: the constructor sets only the row list, and the facade's empty-result
     * path and NORMAL reports never fill it.
     */
    private List<RendimentoClasse> totalPorClasseCrossList;

    public RendimentoQuiloMetroQuadradoResult(List<RendimentoQuiloMetroQuadradoRepView> reportList) {
        this.reportList = reportList;
    }

    public List<RendimentoQuiloMetroQuadradoRepView> getReportList() {
        return reportList;
    }

    public void setReportList(List<RendimentoQuiloMetroQuadradoRepView> reportList) {
        this.reportList = reportList;
    }

    public List<RendimentoClasse> getTotalPorClasseCrossList() {
        return totalPorClasseCrossList;
    }

    public void setTotalPorClasseCrossList(List<RendimentoClasse> totalPorClasseCrossList) {
        this.totalPorClasseCrossList = totalPorClasseCrossList;
    }
}
