/*
 * Runs two HQL queries tied to opening production orders from volumes. One sums stock movement
 * balances per batch for the given volumes at an origin location, keeping batches with a positive
 * balance. The other finds the open production order created from a given volume.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class VolumeAberturaOPDAO {

    @Resource
    private HibernateDaoManager dao;

    /**
     * Entries ('E') add and exits ('S') subtract, both for qtMovimento and for qtMovimentoGer.
     * Only movements with dmSituacao 'N' that update quantity count. For example, entries of 10
     * and an exit of 4 give a balance of 6.
     */
    public List<SaldoProdutoBatchDTO> buscaBatchesComSaldoDosVolumes(AberturaOPVolumeParameters filter) {

        Map<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();

        hql.append(" select batc as batch ");
        hql.append(" \t\t,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append(" \t\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append(" \t\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append(" \t\t\t\tEND) ");
        hql.append(" \t\t\tELSE 0 ");
        hql.append(" \t\tEND) as qtEstoque ");
        hql.append(" \t\t,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append(" \t\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
        hql.append(" \t\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
        hql.append(" \t\t\t\tEND) ");
        hql.append(" \t\t\tELSE 0 ");
        hql.append(" \t\tEND) as qtEstoqueGer ");
        hql.append(" from MovimentoEstoque moes ");
        hql.append(" inner join moes.batch batc ");
        hql.append(" inner join batc.volume volu ");
        hql.append(" where moes.dmSituacao = 'N' ");
        hql.append(" and moes.dmAtualizaQtde = 'S' ");
        hql.append(" and moes.localizacaoEstoque = :localizacaoOrigem ");
        parameters.put("localizacaoOrigem", filter.getLocalizacaoEstoqueOrigem());

        // The volume list, the alias volu, the query buffer and the shared parameter map are
        // handed over, so the volume condition is appended before the group by.
        HQLUtil.hugeInHQL(filter.getVolumes(), "volu", hql, parameters);

        // Every Batch column is grouped on because the whole batch entity is selected next to
        // aggregates.
        hql.append(" group by ").append(dao.createGroupByForBean(Batch.class, "batc"));

        // Only the main quantity must be positive; qtEstoqueGer is not checked here.
        hql.append(" having sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append(" \t\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append(" \t\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append(" \t\t\t\tEND) ");
        hql.append(" \t\t\tELSE 0 ");
        hql.append(" \t\tEND) > 0 ");

        // The aliases batch, qtEstoque and qtEstoqueGer are what fill the DTO.
        List<SaldoProdutoBatchDTO> reposicao = dao.namedQuery(SaldoProdutoBatchDTO.class, hql.toString(), parameters);

        return reposicao;
    }

    /**
     * Joins the opening's items through their batch to the volume and keeps orders in situation
     * '0'. Ordering by dtEntrada makes this return the earliest such order, or null if there is
     * none. The volume must not be null.
     */
    public OrdemProducao findOPCriadaByVolume(Volume volume) {

        HQLBuilder hql = new HQLBuilder();

        hql.append("select orpr ");
        hql.append("from AberturaOP abop ");
        hql.append("inner join abop.itensAbertura itab ");
        hql.append("inner join itab.batch voba ");
        hql.append("inner join voba.volume volu ");
        hql.append("inner join abop.ordemProducao orpr ");
        // This append binds the volume id to the named parameter at the same time.
        hql.append("where volu.idVolume = :idVolumeParam ", volume.getIdVolume());
        hql.append("and orpr.dmSituacao = '0' ");
        hql.append("order by orpr.dtEntrada ");

        List<OrdemProducao> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());

        return CollectionsUtil.isNotEmpty(result) ? result.get(0) : null;
    }

}
