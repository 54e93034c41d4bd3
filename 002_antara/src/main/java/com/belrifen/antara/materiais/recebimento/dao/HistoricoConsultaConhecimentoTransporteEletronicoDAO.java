/*
 * Saves a history entry for each CTe distribution query and returns, per company, the highest NSU
 * recorded so far.
 */
package com.belrifen.antara.materiais.recebimento.dao;

import com.belrifen.antara.materiais.recebimento.domain.HistoricoConsultaConhecimentoTransporteEletronico;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import javax.annotation.Resource;

@AntaraRepository
public class HistoricoConsultaConhecimentoTransporteEletronicoDAO {

    @Resource
    private DaoManager dao;

    public void save(HistoricoConsultaConhecimentoTransporteEletronico historico) {
        dao.save(historico);
    }

    /**
     * coalesce turns a company with no history into 0 instead of null, so the caller always gets a
     * starting number. For example, stored NSUs 5 and 9 return 9.
     */
    public Long getUltimoNsu(Integer cdEmpresa) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select coalesce(max(nsu), 0) from HistoricoConsultaConhecimentoTransporteEletronico hcmd ");
        hql.append(" where hcmd.cdEmpresa = :cdEmpresa ", cdEmpresa);

        Long result = (Long) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
        return result;
    }

}
