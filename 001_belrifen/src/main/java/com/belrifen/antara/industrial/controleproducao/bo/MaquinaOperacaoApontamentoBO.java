/*
 * Overrides ApontamentoBO.getRegisters to load records of the given class with their machine, the
 * machine's company and the operation fetched in the same query, filtered by dataStamp through the
 * inherited buildDataFilter.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.formulacao.bo.ApontamentoBO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@AntaraService("MaquinaOperacaoApontamentoBO")
public class MaquinaOperacaoApontamentoBO extends ApontamentoBO {
    
    @Override
    public List getRegisters(final Class clazz, final Date dataStamp) throws AntaraException {
        final List<Object> params = new ArrayList<>();
        final StringBuilder hql = new StringBuilder();

        hql.append(" select maop ");
        hql.append(" from " + clazz.getName() + " as maop ");
        hql.append(" inner join fetch maop.maquina as maq ");
        hql.append(" inner join fetch maq.empresa ");
        hql.append(" inner join fetch maop.operacao  ");
        // The always-true clause gives buildDataFilter a WHERE to extend, whether or not it adds
        // any condition.
        hql.append(" where 1=1 ");

        this.buildDataFilter(dataStamp, "maop", hql, params);

        return dao.query(hql.toString(), params.toArray());
    }

}
