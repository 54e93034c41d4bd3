/*
 * Reads the classification status of one session through a Hibernate criteria query on the session
 * entity. The projection returns only the status column rather than the whole entity. The
 * inherited helper returns that single value, which is cast to the status enum.
 */
package com.belrifen.antara.classificacao.ordemproducao.dao;

import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class ClassificacaoOrdemProducaoValidationDAO extends HibernateDaoManager {

	public StatusClassificacao getStatusClassificacaoFromSessao(Integer idSessaoClassificacaoOrdemProducao) {
		DetachedCriteria criteria = DetachedCriteria.forClass(SessaoClassificacaoOrdemProducao.class, "secl");
		criteria.add(Restrictions.eq("secl.idSessaoClassificacaoOrdemProducao", idSessaoClassificacaoOrdemProducao));
		criteria.setProjection(Projections.property("dmStatusClassificacao"));
		return (StatusClassificacao) this.uniqueResultByDetachedCriteria(criteria);
	}
}
