/*
 * Saves a history entry for each recipient manifest query and returns, per company, the highest
 * NSU stored so far.
 */
package com.belrifen.antara.materiais.recebimento.dao;

import com.belrifen.antara.materiais.recebimento.domain.HistoricoConsultaManifestoDestinatarioEletronico;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import javax.annotation.Resource;

@AntaraRepository
public class HistoricoConsultaManifestoDestinatarioEletronicoDAO {

    @Resource
    private DaoManager dao;

    public void save(HistoricoConsultaManifestoDestinatarioEletronico historico) {
        dao.save(historico);
    }

    /**
     * A company with no history rows gets 0 from coalesce rather than null. Otherwise the largest
     * nsu among its rows is returned, for example 12 out of 3, 7 and 12.
     */
    public Long getUltimoNsu(Integer cdEmpresa) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select coalesce(max(nsu), 0) from HistoricoConsultaManifestoDestinatarioEletronico hcmd ");
        hql.append(" where hcmd.cdEmpresa = :cdEmpresa ", cdEmpresa);

        Long result = (Long) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
        return result;
    }

}
