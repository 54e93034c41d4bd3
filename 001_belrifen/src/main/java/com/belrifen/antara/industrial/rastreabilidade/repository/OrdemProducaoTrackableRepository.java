/*
 * Walks the traceability graph one step at a time around a production order. Backwards, it finds
 * the batches consumed when the order was opened. Forwards, it finds the orders that consumed this
 * order's output batches and the volumes packed from them. Each neighbour is wrapped as a
 * TrackableItem and given the repository that will expand it next. It also gets an info list from
 * the TrackableItemInfoRepository that the factory picks for the starting item's info type. The
 * caller can then keep expanding node by node.
 */
package com.belrifen.antara.industrial.rastreabilidade.repository;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.rastreabilidade.domain.OrdemProducaoTrackable;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItem;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfoType;
import com.belrifen.antara.industrial.rastreabilidade.domain.VolumeTrackable;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

@AntaraRepository
public class OrdemProducaoTrackableRepository extends HibernateDaoSupport implements TrackableItemRepository<OrdemProducaoTrackable>{

	/**
	 * Expands volume nodes; passed to the transformer and set on every VolumeTrackable built here.
	 */
	@Resource private LoteExpedienteTrackableRepository loteExpedienteTrackableRepository;
	@Resource private VolumeTrackableRepository volumeTrackableRepository;
	/**
	 * Chooses the info loader for an info type; looked up once per call, not once per row.
	 */
	@Resource private TrackableItemInfoRepositoryFactory trackableItemInfoRepositoryFactory;
	
	/**
	 * Returns the inputs of the order: every batch listed among the opening items of any
	 * AberturaOP whose order is this one. The result is empty when the order has no opening or no
	 * items.
	 */
	@Override
	public List<TrackableItem> getDependencies(OrdemProducaoTrackable trackableItem) {
		
		// The transformer gets this repository together with the volume and lote expediente ones,
		// so it can hand each batch node the repository that fits it.
		BatchToTrackableItemTransformer transformer = new BatchToTrackableItemTransformer(volumeTrackableRepository, this, loteExpedienteTrackableRepository);
		
		List<TrackableItem> result = new ArrayList<TrackableItem>();
		
		StringBuilder hql = new StringBuilder();
		hql.append("select iaop.batch ");
		hql.append(" from AberturaOP abop ");
		hql.append(" inner join abop.itensAbertura iaop ");
		hql.append(" where abop.ordemProducao.id = ? ");
		
		@SuppressWarnings("unchecked")
		List<Batch> batches 	= (List<Batch>) getHibernateTemplate().find(hql.toString(), trackableItem.getOrdemProducao().getIdOrdemProducao()); 
		
		// Resolved once before the loop, so every dependency carries info of the same type as the
		// item being expanded.
		TrackableItemInfoRepository infoRepository = trackableItemInfoRepositoryFactory.getRepository(trackableItem.getInfoType());
		
		for (Batch batch : batches) 
			result.add(transformer.transform(batch, infoRepository));
		
		return result;
		
	}

	/**
	 * Production orders come first in the list and volumes after them. Each group costs one query
	 * plus one info query per node found.
	 */
	@Override
	public List<TrackableItem> getDependents(OrdemProducaoTrackable trackableItem) {
		List<TrackableItem> result = new ArrayList<TrackableItem>();
		result.addAll(listProductionOrders(trackableItem.getOrdemProducao(), trackableItem.getInfoType()));
		result.addAll(listVolumes(trackableItem.getOrdemProducao(), trackableItem.getInfoType()));
		return result;
	}

	/**
	 * Finds the volumes that hold a batch whose origin batch was produced by this order. Distinct
	 * collapses a volume that contains several such batches into one node.
	 */
	private List<TrackableItem> listVolumes(OrdemProducao ordemProducao, TrackableItemInfoType infoType) {
		List<TrackableItem> result = new ArrayList<TrackableItem>();
		
		StringBuilder hql = new StringBuilder();
		hql.append(" select distinct voba.volume ");
		hql.append(" from VolumeBatch voba ");
		// Fetches the packaging with the volume so it is loaded in the same query rather than
		// later per volume.
		hql.append(" inner join fetch voba.volume.embalagem ");
		hql.append(" where voba.batchOrigem.ordemProducao.id = ? ");
		hql.append(" and voba.volume is not null ");
		@SuppressWarnings("unchecked")
		List<Volume> volumes = (List<Volume>) getHibernateTemplate().find(hql.toString(), new Object[]{ordemProducao.getIdOrdemProducao()});
		TrackableItemInfoRepository infoRepository = trackableItemInfoRepositoryFactory.getRepository(infoType);
		for (Volume volume : volumes) {
			VolumeTrackable volumeTrackable = new VolumeTrackable(volume, infoType);
			// Volume nodes are expanded by the volume repository, not this one.
			volumeTrackable.setRepository(volumeTrackableRepository);
			// One info query per volume; a long volume list means as many extra round trips.
			volumeTrackable.setInfo(infoRepository.getInfo(volume));
			result.add(volumeTrackable);
		}
		return result;
	}

	/**
	 * Finds the orders that consumed output of this order: openings whose items use a batch that
	 * belongs to it.
	 */
	private List<TrackableItem> listProductionOrders(OrdemProducao ordemProducao, TrackableItemInfoType infoType) {
		List<TrackableItem> result = new ArrayList<TrackableItem>();
		
		StringBuilder hql = new StringBuilder();
		// Distinct is needed because one opening can list several batches from the source order,
		// which would otherwise repeat the destination order.
		hql.append(" select distinct orpr ");
		hql.append(" from AberturaOP abop ");
		hql.append(" inner join abop.ordemProducao orpr ");
		// Company, order type and year letter are fetch-joined, so orders missing any of them are
		// left out of the result.
		hql.append(" inner join fetch orpr.empresa empr ");
		hql.append(" inner join fetch orpr.tipoOrdemProducao ");
		hql.append(" inner join fetch orpr.letraAno ");
		hql.append(" inner join abop.itensAbertura iaop ");
		hql.append(" where iaop.batch.ordemProducao.id = ? ");
		
		@SuppressWarnings("unchecked")
		List<OrdemProducao> ordensProducoes = (List<OrdemProducao>) getHibernateTemplate().find(hql.toString(), ordemProducao.getIdOrdemProducao());
		TrackableItemInfoRepository infoRepository = trackableItemInfoRepositoryFactory.getRepository(infoType);
		for (OrdemProducao ordemProducaoDestino : ordensProducoes) {
			OrdemProducaoTrackable ordemProducaoTrackable = new OrdemProducaoTrackable(ordemProducaoDestino, infoType);
			// Destination orders are again production orders, so this same repository expands them
			// and the walk can continue downstream.
			ordemProducaoTrackable.setRepository(this);
			ordemProducaoTrackable.setInfo(infoRepository.getInfo(ordemProducaoDestino));
			result.add(ordemProducaoTrackable);
		}
		return result;
	}

}
