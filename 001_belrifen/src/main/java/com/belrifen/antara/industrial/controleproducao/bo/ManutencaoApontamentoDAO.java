/*
 * Runs two HQL lookups that find the earliest production entry tied to one production schedule,
 * one over open entries (InformeAberto) and one over recorded entries (Informe). Each joins the
 * entry to its operational record and schedule, keeps rows whose time equals the schedule's
 * minimum, and breaks ties with the lowest id so the DaoManager's uniqueResult gets at most one
 * row.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ManutencaoApontamentoDAO {

    @Resource 
    private DaoManager dao;
    
    /**
     * Returns the open entry at the earliest entry time for this schedule; a tie on that time
     * is settled by the lowest identifier, so uniqueResult gets a single row.
     */
    public InformeAberto buscaInformeAbertoMaisAntigoOpProgramacao(final OpProgramacao opProgramacao) {
    
        final StringBuffer hql = new StringBuffer();
        hql.append(" select inab ");
        hql.append(" from InformeAberto inab ");
        hql.append(" inner join inab.opOperacional opop ");
        hql.append(" inner join opop.programacao oppr ");
        // The subqueries are correlated through oppr, so each minimum is taken only over entries
        // of the same schedule as the outer row.
        hql.append(" where oppr.idOpProgramacao = ? ");
        hql.append(" and inab.dtEntrada = ( select min(inab2.dtEntrada) ");
        hql.append("                        from InformeAberto inab2 ");
        hql.append("                        inner join inab2.opOperacional opop2 ");
        hql.append("                        inner join opop2.programacao oppr2 "); 
        hql.append("                        where oppr2 = oppr) ");
        hql.append(" and inab.id = ( select min(inab3.id) ");
        hql.append("                 from InformeAberto inab3 ");
        hql.append("                 inner join inab3.opOperacional opop3 ");
        hql.append("                 inner join opop3.programacao oppr3 ");
        hql.append("                 where oppr3 = oppr and inab3.dtEntrada = inab.dtEntrada) ");
        
        // Only one placeholder appears in this query, so the schedule id is the sole argument.
        final InformeAberto uniqueResult = (InformeAberto)dao.uniqueResult(hql.toString(), opProgramacao.getIdOpProgramacao());
        return uniqueResult;
    }
    
    /**
     * Same search over recorded entries, with an optional entry left out of every step. Example:
     * entries 7 at 07:00 and 3 and 5 at 08:00; excluding 7, the minimum becomes 08:00 and the tie
     * goes to 3, while with no exclusion entry 7 is returned.
     */
    public Informe buscaInformeMaisAntigoOpProgramacao(final OpProgramacao opProgramacao, final Informe informe) {
    
        final List<Object> params = new ArrayList<>();
        final StringBuffer hql = new StringBuffer();
        hql.append(" select info ");
        hql.append(" from Informe info ");
        hql.append(" inner join info.opOperacional opop ");
        hql.append(" inner join opop.programacao oppr ");
        hql.append(" where oppr.idOpProgramacao = ? ");
        params.add(opProgramacao.getIdOpProgramacao());
        hql.append(" and info.dtInforme = ( select min(info2.dtInforme) ");
        hql.append("                        from Informe info2 ");
        hql.append("                        inner join info2.opOperacional opop2 ");
        hql.append("                        inner join opop2.programacao oppr2 "); 
        hql.append("                        where oppr2 = oppr ");
        // The parameters are added in the same order as the '?' marks: schedule id, subquery
        // exclusion, outer exclusion, tie-break exclusion.
        if (informe!=null) {
            hql.append("                        and info2.idInforme <> ? ) "); 
            params.add(informe.getIdInforme());
        } else {
            // Without an entry to exclude, the subquery closes here and the query keeps a single
            // '?', matching params holding only the schedule id.
            hql.append(" ) ");
        }
        if (informe!=null) {
            hql.append("                        and info.idInforme <> ? "); 
            params.add(informe.getIdInforme());
        }
        hql.append(" and info.idInforme = ( select min(info3.idInforme) from Informe info3 ");
        hql.append(" inner join info3.opOperacional opop3 inner join opop3.programacao oppr3 ");
        hql.append(" where oppr3 = oppr and info3.dtInforme = info.dtInforme ");
        if (informe!=null) {
            hql.append(" and info3.idInforme <> ? ");
            params.add(informe.getIdInforme());
        }
        hql.append(" ) ");

        // With an exclusion the array holds the schedule id followed by the excluded id three
        // times.
        final Informe uniqueResult = (Informe)dao.uniqueResult(hql.toString(), params.toArray());
        return uniqueResult;
    }
}
