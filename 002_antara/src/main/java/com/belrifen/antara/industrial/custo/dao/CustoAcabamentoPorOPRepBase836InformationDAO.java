/*
 * Reads qtGerencialSemi for a set of production order ids and returns each as a small id/quantity
 * pair.
 */
package com.belrifen.antara.industrial.custo.dao;

import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CustoAcabamentoPorOPRepBase836InformationDAO {

    @Resource
    private DaoManager dao;

    /**
     * Returns one row per matching order id. Ids with no order are simply absent, and the service
     * calls this only with a non-empty set.
     */
    public List<QtGerencialSemiView> buscaQtGerenciaisSemi(Collection<Integer> idsOrdensProducao) {
        HQLBuilder hql = new HQLBuilder()
                .append(" SELECT orpr.id as idOrdemProducao ")
                .append("		,orpr.qtGerencialSemi as qtGerencialSemi ")
                .append(" FROM OrdemProducao orpr ")
                .append(" WHERE orpr.id IN :ids ", idsOrdensProducao);

        return dao.namedQuery(QtGerencialSemiView.class, hql.toString(), hql.toNamedParameters());
    }

    /**
     * Holds the result row, filled through the setters named after the query aliases.
     */
    public static class QtGerencialSemiView  {
        private Integer idOrdemProducao;
        private Double qtGerencialSemi;

        public Integer getIdOrdemProducao() {
            return idOrdemProducao;
        }

        public void setIdOrdemProducao(Integer idOrdemProducao) {
            this.idOrdemProducao = idOrdemProducao;
        }

        public Double getQtGerencialSemi() {
            return qtGerencialSemi;
        }

        public void setQtGerencialSemi(Double qtGerencialSemi) {
            this.qtGerencialSemi = qtGerencialSemi;
        }
    }
}
