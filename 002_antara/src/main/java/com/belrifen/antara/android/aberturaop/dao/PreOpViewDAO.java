/*
 * Looks up production orders for the Android order-opening flow through the injected DaoManager.
 * queryListBrNr joins OrdemProducao to its empresa and filters by order number, company code and
 * situation, binding each value as a named parameter. loadOp fetches one order by id.
 */
package com.belrifen.antara.android.aberturaop.dao;

import com.belrifen.antara.android.aberturaop.domain.OrdemProducaoRequest;
import com.belrifen.antara.enums.SituacaoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class PreOpViewDAO {

	@Resource
	private DaoManager dao;

	public List<OrdemProducao> queryListBrNr(OrdemProducaoRequest request) {
	
		HQLBuilder hql = new HQLBuilder();

		hql.append(" select orpr ");
		hql.append(" from OrdemProducao orpr ");
		hql.append(" inner join orpr.empresa empr ");
		hql.append(" where orpr.nrOrdemProducao = :nrOp ", request.getNrOrdemProducao());
		hql.append(" and empr.cdEmpresa = :cdEmpresa ", request.getCdEmpresa());
		// Orders in any situation other than PREVISTA are excluded, even when the number and
		// company match.
		hql.append(" and orpr.dmSituacao = :dmSituacao ", SituacaoOrdemProducao.PREVISTA.getValue());

		return dao.<OrdemProducao, String>namedQuery(hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Delegates to the DAO manager's load by identifier.
	 */
	public OrdemProducao loadOp(Integer idOrdemProducao){
		return dao.load(OrdemProducao.class, idOrdemProducao);
	}

}
