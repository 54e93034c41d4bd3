/*
 * Sums the indexed values of management entries for one economic index, limited to the entry ids
 * given as range text. The index id binds to the positional placeholder, and the parsed range is
 * appended as an and-clause.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import javax.annotation.Resource;

@AntaraService
public class LancamentoGerencialIdxBO {

    @Resource
    private DaoManager dao;

    public Double querySumByRangeIdLancamentoGerencial( String rangeIds, int idIndiceEconomico ){

        HQLRangeParser parser = new HQLRangeParser();

        StringBuilder hql = new StringBuilder();

        hql.append("select sum(laidx.vlLancamento) ");
        hql.append("from LancamentoGerencialIdx as laidx ");
        hql.append("where laidx.parametroIndexador.indiceEconomico.idIndiceEconomico = ?  ");
        parser.parse("laidx.lancamentoGerencial.idLancamentoGerencial", rangeIds, true);
        hql.append(" and ").append(parser.hql()).append(" ");

        // A SQL sum over no matching rows is null, so callers can receive null rather than zero.
        return (Double)dao.uniqueResult(hql.toString(), idIndiceEconomico);
    }
}
