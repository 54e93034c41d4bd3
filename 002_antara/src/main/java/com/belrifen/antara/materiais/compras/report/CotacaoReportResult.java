/*
 * Holds the detail rows of a quotation report together with two lists of totals that
 * CotacaoReportService derives from those rows. All three lists start empty so the service can
 * addAll into them straight away, while the setters replace a list outright.
 */
package com.belrifen.antara.materiais.compras.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CotacaoReportResult implements Serializable {

    private List<CotacaoRepView> reportList = new ArrayList<CotacaoRepView>();

    /**
     * One row per structure code, filled by CotacaoReportService.geraTotal using only LIBERADO
     * rows.
     */
    private List<CotacaoRepView> totalPorEstrutura = new ArrayList<CotacaoRepView>();

    /**
     * One row per approver name, built the same way as the structure totals.
     */
    private List<CotacaoRepView> totalPorUsuario = new ArrayList<CotacaoRepView>();

    public List<CotacaoRepView> getReportList() {
        return reportList;
    }

    public void setReportList(List<CotacaoRepView> reportList) {
        this.reportList = reportList;
    }

    public List<CotacaoRepView> getTotalPorEstrutura() {
        return totalPorEstrutura;
    }

    public void setTotalPorEstrutura(List<CotacaoRepView> totalPorEstrutura) {
        this.totalPorEstrutura = totalPorEstrutura;
    }

    public List<CotacaoRepView> getTotalPorUsuario() {
        return totalPorUsuario;
    }

    public void setTotalPorUsuario(List<CotacaoRepView> totalPorUsuario) {
        this.totalPorUsuario = totalPorUsuario;
    }
}
