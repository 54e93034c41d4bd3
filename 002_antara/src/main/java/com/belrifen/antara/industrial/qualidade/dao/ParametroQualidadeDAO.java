/*
 * Saves the per-company quality parameters and reads the single parameter row for a company,
 * loading its reprocess stop reason and company in the same query.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.qualidade.domain.ParametroQualidade;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ParametroQualidadeDAO {
    
    @Resource
    private DaoManager dao;
    
    public void save(ParametroQualidade parametroQualidade) {
        dao.save(parametroQualidade);
    }
    
    /**
     * Returns null for a null company, or when no row matches. Because the stop reason is an inner
     * fetch join, a row without one is also not found. If several rows match, the first one is
     * returned.
     */
    public ParametroQualidade get(Empresa empresa) {
        if (empresa == null) {
            return null;
        }
        HQLBuilder hql = new HQLBuilder();
        hql.append(" SELECT pq ");
        hql.append(" FROM ParametroQualidade pq ");
        hql.append(" INNER JOIN FETCH pq.motivoParadaReprocessoCompleto ");
        hql.append(" INNER JOIN FETCH pq.empresa empr ");
        hql.append(" WHERE empr.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
        List<ParametroQualidade> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
        return !result.isEmpty() ? result.get(0) : null;
    }

}
