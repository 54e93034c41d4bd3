/*
 * Thin service over its DAO. getUltimaNsu forwards a company code to fetch the last stored NSU,
 * and save persists one history record, with no checks of its own.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.materiais.recebimento.dao.HistoricoConsultaConhecimentoTransporteEletronicoDAO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class HistoricoConsultaConhecimentoTransporteEletronicoService {

    @Resource
    private HistoricoConsultaConhecimentoTransporteEletronicoDAO historicoConsultaConhecimentoTransporteEletronicoDAO;


    /**
     * Null codes and companies with no history are handled by the DAO, not here.
     */
    public Long getUltimaNsu(Integer cdEmpresa){
        return historicoConsultaConhecimentoTransporteEletronicoDAO.getUltimoNsu(cdEmpresa);
    }


    public void save(HistoricoConsultaConhecimentoTransporteEletronico historico){
        historicoConsultaConhecimentoTransporteEletronicoDAO.save(historico);
    }
}
