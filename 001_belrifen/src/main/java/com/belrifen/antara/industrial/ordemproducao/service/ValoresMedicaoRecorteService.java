/*
 * Adds the trimming quantities of each production report (Informe) to the running trimming totals
 * of its production order for the wet-blue, semi-finished and finished stages, then saves the
 * order. Reports with no operation or no order are skipped, as are reports whose operation is set
 * to NAO_INFORMAR.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.InformarRecorteEnum;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ValoresMedicaoRecorteService {

    @Resource
    private DaoManager dao;

    public void atualizaQtTripaPeleCrua(List<Informe> informes) {
        informes.forEach(informe -> {
            if (informe.getOperacao() != null && informe.getOrdemProducao() != null &&
                    !InformarRecorteEnum.NAO_INFORMAR.equals(informe.getOperacao().getInformaTrimming())) {
                // Each report reloads its order by id and saves it before the next report is
                // handled, so several reports for the same order add up in turn.
                OrdemProducao opLoad = dao.load(OrdemProducao.class, informe.getOrdemProducao().getIdOrdemProducao());
                // The reported value is added to the order's current total, with 2 passed to
                // DecimalUtil.somar as its last argument.
                opLoad.setQtRecorteIni(DecimalUtil.somar(informe.getQtRefiloWetBlue(), opLoad.getQtRecorteIni(), 2));
                opLoad.setQtRecorteSemi(DecimalUtil.somar(informe.getQtRefiloSemiAcabado(), opLoad.getQtRecorteSemi(), 2));
                opLoad.setQtRecorteExp(DecimalUtil.somar(informe.getQtRefiloAcabado(), opLoad.getQtRecorteExp(), 2));
                dao.save(opLoad);
            }
        });
    }

}
