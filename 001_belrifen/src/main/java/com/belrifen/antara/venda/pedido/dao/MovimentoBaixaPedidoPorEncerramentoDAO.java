/*
 * Repository that passes MovimentoBaixaPedidoPorEncerramento persistence to the injected
 * DaoManager: it saves, deletes and searches by example directly, and also finds movements through
 * a joined HQL query on their closing operation. Each method is a single stateless call, apart
 * from the query method, which builds its HQL first.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.venda.pedido.domain.MovimentoBaixaPedidoPorEncerramento;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class MovimentoBaixaPedidoPorEncerramentoDAO {

    @Resource
    private DaoManager dao;

    public void save(MovimentoBaixaPedidoPorEncerramento movimento) {
        dao.save(movimento);
    }

    public List<MovimentoBaixaPedidoPorEncerramento> search(MovimentoBaixaPedidoPorEncerramento example) {
        return dao.queryByExample(MovimentoBaixaPedidoPorEncerramento.class, example);
    }

    /**
     * The query walks from a movement to its itemEncerramentoOP and then to that item's
     * encerramentoOP, and compares the entity itself. Movements without an item are excluded by
     * the inner joins. The value given with the WHERE fragment reaches the query through
     * toNamedParameters.
     */
    public List<MovimentoBaixaPedidoPorEncerramento> searchByEncerramentoOP(EncerramentoOP encerramentoOP) {
        HQLBuilder hql = new HQLBuilder();

        hql.append(" SELECT mbpe ");
        hql.append(" FROM MovimentoBaixaPedidoPorEncerramento mbpe ");
        hql.append(" INNER JOIN mbpe.itemEncerramentoOP ieop ");
        hql.append(" INNER JOIN ieop.encerramentoOP enop ");

        hql.append(" WHERE enop = :encerramentoOP ", encerramentoOP);

        return dao.namedQuery(hql.toString(), hql.toNamedParameters());
    }

    public void delete(MovimentoBaixaPedidoPorEncerramento movimento) {
        dao.delete(movimento);
    }

}
