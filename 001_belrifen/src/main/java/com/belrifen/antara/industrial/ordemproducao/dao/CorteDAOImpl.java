/*
 * Implements CorteDAO on HibernateDaoManager, where save, delete and load delegate straight to the
 * inherited methods, while query and queryOpBatch build HQL with positional parameters. query
 * fetches each cut together with its batch, production order and product, and filters by date and,
 * optionally, by order number or batch id.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.Corte;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.ArrayList;
import java.util.List;

@AntaraService
public class CorteDAOImpl extends HibernateDaoManager implements CorteDAO {

    @Override
    public void save(Object corte) {
        super.save(corte);
    }

    @Override
    public void delete(Corte bean) {
        super.delete(bean);
    }

    /**
     * Delegates to the inherited typed load for Corte.
     */
    @Override
    public Corte load(Integer idCorte) {
        Corte corte = super.load(Corte.class, idCorte);
        return corte;
    }

    @Override
    public List<Corte> query(Corte filter) {
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select           cort                            ");
        hql.append("from             Corte                   as cort ");
        // Fetch joins load the batch, order and product with each cut; because they are inner
        // joins, cuts missing any of them are left out.
        hql.append("inner join fetch cort.ordemProducaoBatch as batc ");
        hql.append("inner join fetch batc.ordemProducao      as orpr ");
        hql.append("inner join fetch orpr.produto            as prod ");
        hql.append("where 1=1 ");

        // An exact cut date takes precedence; otherwise the range from dtInicial to dtFinal is
        // always added.
        if (filter.getDtCorte() != null) {
            hql.append("and cort.dtCorte = ? ");
            params.add(filter.getDtCorte());
        } else {
            hql.append("and cort.dtCorte between ? and ? ");
            params.add(filter.getDtInicial());
            params.add(filter.getDtFinal());
        }

        // When the filter batch has an order, the order number is used and the batch id is
        // ignored.
        if (filter.getOrdemProducaoBatch() != null) {
            if (filter.getOrdemProducaoBatch().getOrdemProducao() != null) {
                hql.append("  and orpr.nrOrdemProducao  = ? ");
                params.add(filter.getOrdemProducaoBatch().getOrdemProducao().getNrOrdemProducao());
            } else {
                hql.append("  and batc.idBatch  = ? ");
                params.add(filter.getOrdemProducaoBatch().getIdBatch());
            }
        }

        hql.append("order by cort.cdCorte, cort.dtCorte ");

        // params is filled in the same order as the ? placeholders appear, which positional
        // binding requires.
        @SuppressWarnings({"unchecked", "rawtypes"})
        List<Corte> cortes = this.query(hql.toString(), params.toArray());
        return cortes;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public OrdemProducaoBatch queryOpBatch(Long idBatch) {
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select opBatch                       ");
        hql.append("from   OrdemProducaoBatch as opBatch ");
        hql.append("where opBatch.idBatch = ? ");

        params.add(idBatch);

        // uniqueResult is inherited; its result is cast to OrdemProducaoBatch.
        OrdemProducaoBatch opBatch = (OrdemProducaoBatch) uniqueResult(hql.toString(), params.toArray());
        return opBatch;
    }
}
