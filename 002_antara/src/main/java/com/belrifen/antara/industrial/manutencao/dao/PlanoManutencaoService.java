/*
 * Serves the maintenance plan report by passing the filter straight to
 * PlanoManutencaoDAO.reportList and returning its items unchanged.
 */
package com.belrifen.antara.industrial.manutencao.dao;

import com.belrifen.antara.industrial.manutencao.domain.PlanoManutencaoFilter;
import com.belrifen.antara.industrial.manutencao.domain.PlanoManutencaoItem;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PlanoManutencaoService {

    @Resource
    private PlanoManutencaoDAO planoManutencaoDAO;

    public List<PlanoManutencaoItem> reportList(PlanoManutencaoFilter filter) {

        List<PlanoManutencaoItem> reportList = planoManutencaoDAO.reportList(filter);

        return reportList;
    }
}
