/*
 * Answers whether a production order still has open reports by querying two entity kinds linked to
 * that order through the shared DaoManager. Each query method builds HQL with HQLBuilder and binds
 * the order id as a named parameter, and existemApontamentosEmAberto combines both results.
 */
package com.belrifen.antara.geral.service;

import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoOrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ApontamentoProducaoOPService {

	@Resource
	private DaoManager dao;

	public List<InformeAbertoOrdemProducao> getInformesAbertosOrdensProducoesPorOP(Integer id) {

		HQLBuilder hql = new HQLBuilder();
		hql.append("   select iaop  ");
		hql.append("   from InformeAbertoOrdemProducao iaop  ");
		hql.append("   inner join iaop.ordemProducao orpr  ");

		// The always-true condition lets every later filter start with "and".
		hql.append("   where 1=1   ");
		// The id is passed with the fragment so the builder binds it to :idOrdemProducao, which
		// toNamedParameters then hands to the query.
		hql.append("   and orpr.idOrdemProducao = :idOrdemProducao", id);

		List<InformeAbertoOrdemProducao> result = dao.namedQuery(InformeAbertoOrdemProducao.class, hql.toString(), hql.toNamedParameters());
		return result;
	}

	public List<InformeAberto> getInformesAbertosPorOP(Integer id) {

		HQLBuilder hql = new HQLBuilder();
		hql.append(" select info  ");
		hql.append(" from InformeAberto as info   ");
		hql.append(" inner join info.ordemProducao as orpr  ");

		hql.append("   where 1=1   ");
		hql.append("   and orpr.idOrdemProducao = :idOrdemProducao", id);

		List<InformeAberto> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		return result;
	}

	/**
	 * Método para verificar se existem apontamentos na OP que estão EmAberto
	 */
	public boolean existemApontamentosEmAberto(Integer idOrdemProducao) {
		// The || short-circuits, so the second query runs only when the first returns no rows;
		// either non-empty list gives true.
		return CollectionsUtil.isNotEmpty(getInformesAbertosOrdensProducoesPorOP(idOrdemProducao)) || CollectionsUtil.isNotEmpty(getInformesAbertosPorOP(idOrdemProducao));
	}

}
