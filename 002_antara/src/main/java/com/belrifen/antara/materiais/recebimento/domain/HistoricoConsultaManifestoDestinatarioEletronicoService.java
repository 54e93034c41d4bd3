/*
 * Thin service over its DAO. getUltimoNsu forwards a company code to fetch the last stored NSU,
 * and save persists one history record, with no checks of its own.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.materiais.recebimento.dao.HistoricoConsultaManifestoDestinatarioEletronicoDAO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class HistoricoConsultaManifestoDestinatarioEletronicoService {

    @Resource
    private HistoricoConsultaManifestoDestinatarioEletronicoDAO historicoConsultaManifestoDestinatarioEletronicoDAO;


    /**
     * Null codes and companies with no history are handled by the DAO, not here.
     */
    public Long getUltimoNsu(Integer cdEmpresa){
        return historicoConsultaManifestoDestinatarioEletronicoDAO.getUltimoNsu(cdEmpresa);
    }

    public void save(HistoricoConsultaManifestoDestinatarioEletronico historico){
        historicoConsultaManifestoDestinatarioEletronicoDAO.save(historico);
    }
}
