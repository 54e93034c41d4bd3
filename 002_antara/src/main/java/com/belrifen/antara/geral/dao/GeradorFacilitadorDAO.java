/*
 * Stores GeradorFacilitadorLog entities and reads them back through DaoManager. The read uses a
 * positional HQL query filtered by company code and log date range.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.GeradorFacilitadorLog;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class GeradorFacilitadorDAO {

    @Resource
    private DaoManager dao;

    /**
     * Salva um LOG do Gerador Facilitador.
     */
    public void saveLog(GeradorFacilitadorLog log) {
        dao.save(log);
    }

    /**
     * Busca os LOGS do gerador facilitador.
     */
    @SuppressWarnings("unchecked")
    public List<GeradorFacilitadorLog> loadLogs(LocalDate dtInicial, LocalDate dtFinal, Empresa empresaLogada) {
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();

        hql.append(" select l ");
        hql.append(" from GeradorFacilitadorLog l ");
        hql.append(" inner join l.empresa empr ");
        // "1=1" lets every following condition start with "and".
        hql.append(" where 1=1 ");
        hql.append(" and empr.cdEmpresa = ? ");
        params.add(empresaLogada.getCdEmpresa());
        // "between" includes both ends. The parameters are added in placeholder order: company
        // code, start date, end date.
        hql.append(" and l.logDate between ? and ? ");
        params.add(dtInicial);
        params.add(dtFinal);

        // The query returns a raw list that is cast to log entities, since the select clause
        // returns only the alias l.
        return (List<GeradorFacilitadorLog>) dao.query(hql.toString(), params.toArray());
    }

}
