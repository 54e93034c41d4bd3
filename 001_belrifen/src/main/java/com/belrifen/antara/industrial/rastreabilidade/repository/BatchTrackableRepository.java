/*
 * Finds a batch's neighbours in the cost flow by querying MovimentoLoteCusto rows joined to their
 * cost lots and batches. Dependencies are batches whose exit movements ('S') reference an entry
 * movement ('E') of the given batch. Dependents are batches owning a movement that an exit
 * movement of the given batch references. Each batch found is wrapped with the caller's info type
 * and given its info from the repository the factory returns for that type. A volume batch with no
 * dependencies falls back to its origin batch.
 */
package com.belrifen.antara.industrial.rastreabilidade.repository;

import com.belrifen.antara.industrial.rastreabilidade.domain.BatchTrackable;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItem;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

/**
 * Service of {@link TrackableItem}
 */
@AntaraService
public class BatchTrackableRepository implements TrackableItemRepository<BatchTrackable> {

    @Resource
    private DaoManager dao;

    @Resource
    private TrackableItemInfoRepositoryFactory trackableItemInfoRepositoryFactory;

    @Override
    public List<TrackableItem> getDependencies(BatchTrackable trackableItem) {

	// The result stays empty, not null, when the query finds nothing and no fallback applies.
	List<TrackableItem> result = new ArrayList<TrackableItem>();

	StringBuffer hql = new StringBuffer();
	// distinct keeps a batch that appears on several matching exit movements from being returned
	// more than once.
	hql.append("select distinct(batc) from MovimentoLoteCusto mlcu ");
	hql.append("inner join mlcu.movimentoReferenciado more ");
	hql.append("inner join mlcu.loteCusto locu ");
	hql.append("inner join locu.batch batc ");
	hql.append("where mlcu.sentido = 'S' ");
	// The subquery collects the ids of every entry movement of the given batch; the outer query
	// then keeps exit movements that point at one of them.
	hql.append("and more.idMovimentoLoteCusto in ( ");
	hql.append("\tselect mlcu2.idMovimentoLoteCusto from MovimentoLoteCusto mlcu2 ");
	hql.append("\tinner join mlcu2.loteCusto locu2 ");
	hql.append("\tinner join locu2.batch batc2 ");
	hql.append("\twhere batc2.idBatch = ? ");
	hql.append("\tand mlcu2.sentido = 'E' ");
	hql.append(") ");
	// The single positional parameter is the given batch's id, bound to the '?' in the subquery.
	java.util.List<Batch> batches = dao.query(hql.toString(), trackableItem.getBatch()
		.getIdBatch());

	// The repository is looked up once per call and reused for every batch in the loop.
	TrackableItemInfoRepository trackableItemInfoRepository = this.trackableItemInfoRepositoryFactory
	.getRepository(trackableItem.getInfoType());

	for (Batch batch : batches) {
	    dao.initialize(batch.toFormattedString());
	    BatchTrackable trackable = new BatchTrackable(batch, trackableItem.getInfoType());
	    trackable.setInfo(trackableItemInfoRepository.getInfo(batch));
	    result.add(trackable);
	}

	// a volume batch without cost movements falls back to its origin batch
	if (result.size() == 0 && trackableItem.getBatch().isVolumeBatch()) {
	    VolumeBatch volumeBatch = (VolumeBatch) trackableItem.getBatch();
	    if (volumeBatch.getBatchOrigem() != null) {
		// The origin batch is loaded again by id through the DAO rather than used as the
		// association returns it.
		Batch batchOrigem = dao.get(Batch.class, volumeBatch.getBatchOrigem()
			.getIdBatch());
		dao.initialize(batchOrigem.toFormattedString());
		// The fallback item is added without setInfo, unlike the items built in the loop, and only
		// when the origin batch is non-null.
		result.add(new BatchTrackable(batchOrigem, trackableItem.getInfoType()));
	    }
	}

	return result;
    }

    @Override
    public List<TrackableItem> getDependents(BatchTrackable trackableItem) {
	List<TrackableItem> result = new ArrayList<TrackableItem>();

	StringBuffer hql = new StringBuffer();
	// Walks the other way from getDependencies: start at the given batch's exit movements, follow
	// each referenced movement to its cost lot, and return that lot's batch.
	hql.append("select distinct(batc2) from MovimentoLoteCusto mlcu ");
	hql.append("inner join mlcu.loteCusto locu ");
	hql.append("inner join locu.batch batc ");
	hql.append("inner join mlcu.movimentoReferenciado more ");
	hql.append("inner join more.loteCusto locu2 ");
	hql.append("inner join locu2.batch batc2 ");
	// The given batch's id binds here; distinct on batc2 collapses repeated target batches.
	hql.append("where batc.idBatch = ? ");
	hql.append("and mlcu.sentido = 'S' ");
	java.util.List<Batch> batches = dao.query(hql.toString(), trackableItem.getBatch()
		.getIdBatch());

	TrackableItemInfoRepository trackableItemInfoRepository = this.trackableItemInfoRepositoryFactory
		.getRepository(trackableItem.getInfoType());

	for (Batch batch : batches) {
	    dao.initialize(batch.toFormattedString());
	    BatchTrackable trackable = new BatchTrackable(batch, trackableItem.getInfoType());
	    trackable.setInfo(trackableItemInfoRepository.getInfo(batch));
	    result.add(trackable);
	}

	// Unlike getDependencies, there is no fallback here, so an empty query result gives an empty
	// list.
	return result;
    }

}
