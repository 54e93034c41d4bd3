/*
 * Returns the warehouse control report rows that match a filter, passing the filter unchanged to
 * the DAO.
 */
package com.belrifen.antara.materiais.compras.service;

import com.belrifen.antara.materiais.compras.dao.ReportControleAlmoxarifadoDAO;
import com.belrifen.antara.materiais.compras.domain.ReportControleAlmoxarifadoFilter;
import com.belrifen.antara.materiais.compras.domain.ReportControleAlmoxarifadoView;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ReportControleAlmoxarifadoService {

    @Resource
    private ReportControleAlmoxarifadoDAO reportControleAlmoxarifadoDAO;

    /**
     * Adds no filtering, sorting or paging of its own; the rows come back exactly as the DAO's
     * query returns them.
     */
    public List<ReportControleAlmoxarifadoView> getRerportList(ReportControleAlmoxarifadoFilter filter) {
        return reportControleAlmoxarifadoDAO.queryReportList(filter);
    }

}
