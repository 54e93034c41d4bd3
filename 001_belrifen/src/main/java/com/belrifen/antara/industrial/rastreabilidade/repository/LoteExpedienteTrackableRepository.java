/*
 * Lists the trackable neighbours of an expedition lot (LoteExpediente) through Hibernate HQL
 * queries with the lot id as the only parameter. The lot has no dependencies. Its dependents are
 * the production orders opened with a batch of the lot, followed by the volumes whose origin batch
 * belongs to it. Each result is wrapped with the caller's info type, filled from the info
 * repository the factory gives for that type, and linked to its own repository. That link lets
 * tracing go on from production orders and volumes.
 */
package com.belrifen.antara.industrial.rastreabilidade.repository;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.rastreabilidade.domain.LoteExpedienteTrackable;
import com.belrifen.antara.industrial.rastreabilidade.domain.OrdemProducaoTrackable;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItem;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfoType;
import com.belrifen.antara.industrial.rastreabilidade.domain.VolumeTrackable;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Repository of {@link LoteExpedienteTrackable} dependencies and dependents.
 */
@AntaraRepository
public class LoteExpedienteTrackableRepository extends HibernateDaoSupport implements
	TrackableItemRepository<LoteExpedienteTrackable> {

    /**
     * Attached to each VolumeTrackable built in listVolumes so tracing can go on from the volume.
     */
    @Resource
    private VolumeTrackableRepository volumeTrackableRepository;

    /**
     * Attached to each OrdemProducaoTrackable built in listProductionOrders for the same reason.
     */
    @Resource
    private OrdemProducaoTrackableRepository ordemProducaoTrackableRepository;

    /**
     * Gives the info repository that fills every item built here, chosen by the requesting item's
     * info type.
     */
    @Resource
    private TrackableItemInfoRepositoryFactory trackableItemInfoRepositoryFactory;

    /**
     * {@inheritDoc}
     * 
     * A {@link LoteExpediente} has no dependencies for rastreability.
     */
    @Override
    public List<TrackableItem> getDependencies(LoteExpedienteTrackable trackableItem) {
	// Collections.emptyList is immutable, so a caller that tries to add to this result gets
	// UnsupportedOperationException.
	return Collections.emptyList();
    }

    @Override
    public List<TrackableItem> getDependents(LoteExpedienteTrackable trackableItem) {
	// Production orders are added before volumes, and this order is kept in the returned list.
	List<TrackableItem> result = new ArrayList<TrackableItem>();
	result.addAll(listProductionOrders(trackableItem.getLoteExpediente(), trackableItem
		.getInfoType()));
	result.addAll(listVolumes(trackableItem.getLoteExpediente(), trackableItem.getInfoType()));
	return result;
    }

    /**
     * List the volumes whose origin batch belongs to the specified {@link LoteExpediente}.
     * 
     * @param loteExpediente
     * @param infoType
     * @return the volumes as trackable items
     */
    private List<TrackableItem> listVolumes(LoteExpediente loteExpediente,
	    TrackableItemInfoType infoType) {
	StringBuilder hql = new StringBuilder();
	// distinct keeps a volume that has several VolumeBatch rows for the lot from appearing twice.
	hql.append("select distinct volu from VolumeBatch voba ");
	hql.append(" inner join voba.volume volu ");
	// The fetch join loads the packaging with each volume, the same association
	// BatchToTrackableItemTransformer initialises by hand.
	hql.append(" inner join fetch volu.embalagem ");
	// The lot is reached through the volume batch's origin batch, so a volume batch whose origin
	// batch is unset is left out by the inner join.
	hql.append(" inner join voba.batchOrigem baor ");
	hql.append(" inner join baor.loteExpediente loex ");
	// The positional parameter is bound to getIdLoteExpediente below.
	hql.append("where loex.id = ?");

	// The raw list from find is cast unchecked; the select clause yields only Volume entities.
	List<Volume> volumes = (List<Volume>) getHibernateTemplate().find(hql.toString(),
		loteExpediente.getIdLoteExpediente());

	List<TrackableItem> result = new ArrayList<TrackableItem>();

	// The info repository is resolved once per call, before the loop, and used for every volume.
	TrackableItemInfoRepository infoRepository = trackableItemInfoRepositoryFactory
		.getRepository(infoType);

	for (Volume volume : volumes) {
	    VolumeTrackable volumeTrackable = new VolumeTrackable(volume, infoType);
	    volumeTrackable.setRepository(volumeTrackableRepository);
	    // Each volume costs one more info query here, so a lot with many volumes runs as many
	    // queries.
	    volumeTrackable.setInfo(infoRepository.getInfo(volume));
	    result.add(volumeTrackable);
	}

	return result;
    }

    /**
     * List the production orders for the specified {@link LoteExpediente}.
     * 
     * @param loteExpediente
     * @param infoType
     * @return the production orders as trackable items
     */
    private List<TrackableItem> listProductionOrders(LoteExpediente loteExpediente,
	    TrackableItemInfoType infoType) {
	StringBuilder hql = new StringBuilder();
	// The path is item of a production-order opening → the opening → its production order, kept
	// only when the item's batch belongs to the lot.
	hql.append("select distinct orpr from ItemAberturaOP iaop ");
	hql.append(" inner join iaop.aberturaOP abop ");
	hql.append(" inner join abop.ordemProducao orpr ");
	// Company, order type and year letter are fetch-joined so each order has them loaded, the same
	// three the transformer initialises.
	hql.append(" inner join fetch orpr.empresa empr");
	hql.append(" inner join fetch orpr.tipoOrdemProducao ");
	hql.append(" inner join fetch orpr.letraAno ");
	hql.append(" inner join iaop.batch batc ");
	hql.append(" inner join batc.loteExpediente loex ");
	// As in listVolumes, only the lot id is bound; an order opened with several batches of the lot
	// appears once because of distinct.
	hql.append("where loex.id = ?");

	List<OrdemProducao> ordensProducoes = (List<OrdemProducao>) getHibernateTemplate().find(hql.toString(),
		loteExpediente.getIdLoteExpediente());

	List<TrackableItem> result = new ArrayList<TrackableItem>();

	// Resolved once per call and reused for every production order below.
	TrackableItemInfoRepository infoRepository = trackableItemInfoRepositoryFactory
		.getRepository(infoType);

	for (OrdemProducao ordemProducao : ordensProducoes) {
	    OrdemProducaoTrackable ordemProducaoTrackable = new OrdemProducaoTrackable(
		    ordemProducao, infoType);
	    ordemProducaoTrackable.setRepository(ordemProducaoTrackableRepository);
	    // Each order's info is fetched separately, one info query per production order found.
	    ordemProducaoTrackable.setInfo(infoRepository.getInfo(ordemProducao));
	    result.add(ordemProducaoTrackable);
	}

	return result;
    }

}
