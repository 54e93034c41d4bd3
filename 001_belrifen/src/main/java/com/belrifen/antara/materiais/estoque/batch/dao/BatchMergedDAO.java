/*
 * Finds the BatchMerged record whose merged batch has the given batch id, optionally narrowed to
 * one document, through an injected DaoManager, with HQLBuilder binding the named parameters.
 */
package com.belrifen.antara.materiais.estoque.batch.dao;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.materiais.estoque.batch.bo.BatchMerged;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import javax.annotation.Resource;

@AntaraRepository
public class BatchMergedDAO {

	@Resource
	private DaoManager dao;

	public BatchMerged getBatchMerged(Batch batch) {
		// A null document adds no document clause, so a record for any document can match.
		return getBatchMerged(batch, null);
	}

	public BatchMerged getBatchMerged(Batch batch, Documento documento) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select bame from BatchMerged as bame ");
		hql.append(" inner join bame.merged as voba ");
		hql.append(" where voba.idBatch = :idBatch ", batch.getIdBatch());

		if(documento != null) {
			hql.append(" and bame.documento.id = :idDocumento ", documento.getIdDocumento());
		}

		// Null when nothing matches.
		BatchMerged queryResult = (BatchMerged) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return queryResult;
	}

}
