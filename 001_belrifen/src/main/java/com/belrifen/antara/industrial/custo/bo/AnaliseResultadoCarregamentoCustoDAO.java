/*
 * Sums the outgoing cost movements and the outgoing stock quantities for a set of batches into one
 * summary per batch. getCustos first writes the batch ids under a session helper id, because both
 * queries read the ids back from SessionQueryHelper through that id. It deletes those rows only
 * after both queries have run. toResumo then merges the two result lists in memory, keyed by
 * Batch.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraRepository
public class AnaliseResultadoCarregamentoCustoDAO {

    @Resource
    private DaoManager dao;

    @Resource
    private SessionQueryHelperService sessionQueryHelperService;

    /**
     * The helper rows must exist before queryCustos and queryMovimentosSaidaBatches run, since
     * their subqueries filter on them. Deleting the rows any earlier would leave both queries with
     * no batch ids to match.
     */
    public List<AnaliseResultadoCarregamentoResumoCustoView> getCustos(final Set<Long> idsBatches) {
        String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();

        sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsBatches);
        List<AnaliseResultadoCarregamentoCustoView> custos = queryCustos(idsBatches, sessionQueryHelperID);
        List<MovimentoEstoque> movimentosSaida = queryMovimentosSaidaBatches(idsBatches, sessionQueryHelperID);
        sessionQueryHelperService.delete(sessionQueryHelperID);
        return toResumo(custos, movimentosSaida);
    }

    /**
     * Returns one row per combination of batch, tipoCusto and tipoValorCustoOperacional, holding
     * the sums of the three cost values over movements with sentido 'S'.
     */
    private List<AnaliseResultadoCarregamentoCustoView> queryCustos(final Set<Long> idsBatches,
                                                                    String sessionQueryHelperID) {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> map = new HashMap<>();
        // Each alias in the select matches a property name of
        // AnaliseResultadoCarregamentoCustoView, the result class passed to namedQuery.
        hql.append(" select batc as batch ");
        hql.append("       ,mcop.tipoCusto as tipoCusto ");
        hql.append("       ,mcop.tipoValorCustoOperacional as tipoCustoOperacional ");
        hql.append("       ,sum(mcop.valorCustoMedio) as vlCustoMedio ");
        hql.append("       ,sum(mcop.valorPrecoReposicao) as vlPrecoReposicao ");
        hql.append("       ,sum(mcop.valorUltimaCompra) as vlUltimaCompra ");
        hql.append(" from MovimentoLoteCusto as mcop ");
        hql.append(" inner join mcop.loteCusto as locu ");
        hql.append(" inner join locu.batch as batc ");
        hql.append(" where batc.idBatch in ( select seqh.identifierNumeric ");
        hql.append("                         from SessionQueryHelper seqh  ");
        hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
        map.put("sessionQueryHelperID", sessionQueryHelperID);
        hql.append(" and mcop.sentido = 'S' ");
        // Selecting the whole batc entity means every Batch column must be grouped, so the column
        // list comes from createGroupByForBean rather than from idBatch alone.
        hql.append(" group by " + dao.createGroupByForBean(Batch.class, "batc"));
        hql.append("      ,mcop.tipoCusto ");
        hql.append("      ,mcop.tipoValorCustoOperacional ");
        return dao.namedQuery(AnaliseResultadoCarregamentoCustoView.class, hql.toString(), map);
    }


    /**
     * Loads the full MovimentoEstoque entities with dmMovimento 'S' for the helper's batch ids,
     * with no aggregation.
     */
    private List<MovimentoEstoque> queryMovimentosSaidaBatches(final Set<Long> idsBatches,
                                                               String sessionQueryHelperID) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" SELECT moes ");
        hql.append(" FROM MovimentoEstoque moes ");
        hql.append(" INNER JOIN moes.batch batc ");
        hql.append(" WHERE moes.dmMovimento = 'S' ");
        hql.append(" AND batc.idBatch in ( select seqh.identifierNumeric ");
        hql.append("                         from SessionQueryHelper seqh  ");
        // The second argument binds sessionQueryHelperID, and hql.toNamedParameters() then hands
        // it to the query.
        hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ", sessionQueryHelperID);
        return dao.namedQuery(hql.toString(), hql.toNamedParameters());
    }

    /**
     * Merges cost rows into one summary per batch. For example, two cost rows for batch A with
     * different tipoCusto go through forBatch once and somaCusto twice. The output order follows
     * HashMap iteration, so it is not fixed.
     */
    private List<AnaliseResultadoCarregamentoResumoCustoView> toResumo(List<AnaliseResultadoCarregamentoCustoView> custos,
                                                                       List<MovimentoEstoque> movimentosSaida) {
        Map<Batch, AnaliseResultadoCarregamentoResumoCustoView> resumos = new HashMap<>();
        AnaliseResultadoCarregamentoResumoCustoView resumo;
        for (AnaliseResultadoCarregamentoCustoView custo : custos) {
            if (!resumos.containsKey(custo.getBatch())) {
                resumo = AnaliseResultadoCarregamentoResumoCustoView.forBatch(custo.getBatch());
                resumos.put(custo.getBatch(), resumo);
            } else {
                resumo = resumos.get(custo.getBatch());
            }

            resumo.somaCusto(custo);
        }
        for (MovimentoEstoque movimento : movimentosSaida) {
            // A stock movement whose batch has no cost row is skipped. Batches with stock output
            // but no 'S' cost movements therefore never appear in the result.
            if (resumos.containsKey(movimento.getBatch())) {
                resumo = resumos.get(movimento.getBatch());
                resumo.addQtdeSaidaBatchGer(movimento.getQtMovimentoGer());
            }
        }
        return new ArrayList<>(resumos.values());
    }

}
