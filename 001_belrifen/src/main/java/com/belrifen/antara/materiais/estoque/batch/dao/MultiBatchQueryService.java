/*
 * Loads batches for an arbitrary set of ids by first storing the ids as helper rows under a
 * session helper id. Batches whose id appears in those rows are then queried, and the helper rows
 * are deleted before the result is returned.
 */
package com.belrifen.antara.materiais.estoque.batch.dao;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class MultiBatchQueryService {

	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	@Resource
	private DaoManager dao;

	public List<Batch> loadBatches(Set<Long> ids) {
		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();

		HQLBuilder hql = new HQLBuilder();
		hql.append(" SELECT batc ");
		hql.append(" FROM Batch batc ");

		// Must run before the query, since the subselect reads these rows.
		sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, ids);

		// A subselect against the stored rows keeps the HQL text the same whatever the number of
		// ids.
		hql.append(" WHERE batc.idBatch in ( select seqh.identifierNumeric ");
		hql.append("                         from SessionQueryHelper seqh  ");
		hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ", sessionQueryHelperID);

		List<Batch> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());

		sessionQueryHelperService.delete(sessionQueryHelperID);

		return result;
	}
}
