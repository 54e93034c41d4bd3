/*
 * Answers whether any PreContabilizacaoConsumo already points at one of the given stock movement
 * ids. It selects record ids through an inner join on movimentoEstoque and hands the query, whose
 * in clause holds a <set> marker, to SessionQueryHelperService.find together with the id set.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraRepository
public class PreContabilizacaoValidatorDAO {

    @Resource
    private DaoManager dao;

    @Resource
    private SessionQueryHelperService sessionQueryHelperService;

    public boolean jaExistePreContabilizacao(Set<Integer> idMovimentosEstoques) {

        HQLBuilder hql = new HQLBuilder();

        hql.append(" select prcc.idPreContabilizacao ");
        hql.append(" from PreContabilizacaoConsumo as prcc ");
        hql.append(" inner join prcc.movimentoEstoque as moes ");
        hql.append(" where moes.idMovimentoEstoque in (<set>) ");

        List<Integer> result = this.sessionQueryHelperService.find(hql.toString(), idMovimentosEstoques);

        // Only whether rows come back matters; the selected ids themselves are not used.
        return CollectionsUtil.isNotEmpty(result);
    }
}
