/*
 * Traces a Volume through the traceability graph in both directions. getDependencies goes
 * backwards: it turns each VolumeBatch's origin batch into a trackable item through
 * BatchToTrackableItemTransformer, then adds the item volumes of the AgrupadorVolume groupings
 * from encontraAgrupamentoEmBatchUnico, all in one set. getDependents goes forwards: two HQL
 * queries find the production orders whose AberturaOP items reference a batch of this volume, and
 * the other volumes whose batches originate from it. Each item built here gets info from the
 * repository the factory resolves for the item's info type.
 */
package com.belrifen.antara.industrial.rastreabilidade.repository;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.classificacao.domain.AgrupadorVolumeItem;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.rastreabilidade.domain.OrdemProducaoTrackable;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItem;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfoType;
import com.belrifen.antara.industrial.rastreabilidade.domain.VolumeTrackable;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

@AntaraRepository
public class VolumeTrackableRepository extends HibernateDaoSupport implements TrackableItemRepository<VolumeTrackable> {

	@Resource
	private VolumeDAO volumeDAO;

	/**
	 * Supplies the AgrupadorVolume groupings whose item volumes are added as extra dependencies.
	 */
	@Resource
	private AgrupamedorVolumeBatchUnicoTrackableService agrupamedorVolumeBatchUnicoTrackableService;

	/**
	 * Handed to the transformer, and set as the repository of each OrdemProducaoTrackable that
	 * listProductionOrders builds.
	 */
	@Resource
	private OrdemProducaoTrackableRepository ordemProducaoTrackableRepository;

	@Resource
	private LoteExpedienteTrackableRepository loteExpedienteTrackableRepository;

	/**
	 * Resolves the info repository for an info type; a null type yields the no-info repository.
	 */
	@Resource
	private TrackableItemInfoRepositoryFactory trackableItemInfoRepositoryFactory;

	@Override
	public List<TrackableItem> getDependencies(VolumeTrackable trackableItem) {
		// A fresh transformer is built per call from this repository and the production-order and
		// LoteExpediente repositories.
		BatchToTrackableItemTransformer transformer = new BatchToTrackableItemTransformer(this, this.ordemProducaoTrackableRepository,
				this.loteExpedienteTrackableRepository);
		// The set removes repeats when several batches share an origin, as far as the items'
		// equals and hashCode allow.
		Set<TrackableItem> result = new HashSet<TrackableItem>();
		Volume volume = trackableItem.getVolume();
		List<VolumeBatch> batchesFromVolume = this.volumeDAO.getVolumesBatchesFromVolume(volume);
		// Resolved once and reused, so every dependency is filled from the same info repository.
		TrackableItemInfoRepository infoRepository = this.trackableItemInfoRepositoryFactory.getRepository(trackableItem.getInfoType());
		for (VolumeBatch volumeBatch : batchesFromVolume) {
			// Each VolumeBatch must have an origin batch, or this throws NullPointerException.
			// Volume-bound origins need the volume check below; other origins are added directly.
			if (volumeBatch.getBatchOrigem().isVolumeBatch()) {
				// an origin batch that belongs to the same volume is not a dependency
				VolumeBatch batchOrigem = (VolumeBatch) volumeBatch.getBatchOrigem();
				// Example: in volume 7, a batch split from another batch of volume 7 adds nothing,
				// while one split from a batch of volume 3 adds that origin batch.
				if (!volumeBatch.getVolume().equals(batchOrigem.getVolume())) {
					result.add(transformer.transform(batchOrigem, infoRepository));
				}
			} else {
				result.add(transformer.transform(volumeBatch.getBatchOrigem(), infoRepository));
			}
		}
		// Each grouping's item volumes become dependencies and are deduplicated by the same set.
		List<AgrupadorVolume> agrupamentosEmBatchUnico = this.agrupamedorVolumeBatchUnicoTrackableService.encontraAgrupamentoEmBatchUnico(volume);
		for (AgrupadorVolume agrupamento : agrupamentosEmBatchUnico) {
			this.adicionaVolumesOrigemAgrupados(agrupamento, result, infoRepository);
		}
		// The list follows HashSet iteration, so dependency order is not stable between calls.
		return new ArrayList<TrackableItem>(result);
	}

	private void adicionaVolumesOrigemAgrupados(AgrupadorVolume agrupadorVolume, Set<TrackableItem> result, TrackableItemInfoRepository infoRepository) {
		// No filtering is applied: every item volume of the grouping becomes a dependency.
		agrupadorVolume.getItens().stream().map(AgrupadorVolumeItem::getVolume).map(volumeOrigem -> this.createVolumeTrackableFromVolumeOrigemAgrupado(volumeOrigem, infoRepository)).forEach(result::add);
	}

	private VolumeTrackable createVolumeTrackableFromVolumeOrigemAgrupado(Volume volumeOrigem, TrackableItemInfoRepository infoRepository) {
		// The type comes from the info repository, not the traced item. If the factory fell back
		// to the no-info repository, it is null even when the traced item had a type.
		VolumeTrackable volumeTrackable = new VolumeTrackable(volumeOrigem, infoRepository.getInfoType());
		volumeTrackable.setRepository(this);
		volumeTrackable.setInfo(infoRepository.getInfo(volumeOrigem));
		return volumeTrackable;
	}

	@Override
	public List<TrackableItem> getDependents(VolumeTrackable trackableItem) {
		// Production orders come first in the result, then downstream volumes.
		List<TrackableItem> result = new ArrayList<TrackableItem>();
		result.addAll(this.listProductionOrders(trackableItem.getVolume(), trackableItem.getInfoType()));
		result.addAll(this.listVolumes(trackableItem.getVolume(), trackableItem.getInfoType()));
		return result;
	}

	private List<TrackableItem> listVolumes(Volume volume, TrackableItemInfoType infoType) {
		StringBuilder hql = new StringBuilder();
		// Selects volumes holding a batch whose origin batch belongs to the given volume. The
		// inner fetch join loads embalagem with each volume and also drops volumes that have none.
		hql.append("select distinct volu from VolumeBatch voba ");
		hql.append(" inner join voba.volume volu ");
		hql.append(" inner join fetch volu.embalagem ");
		hql.append(" inner join voba.batchOrigem baor ");
		hql.append(" inner join baor.volume voor ");
		hql.append("where voor.id = ?");
		@SuppressWarnings("unchecked")
		List<Volume> volumes = (List<Volume>) this.getHibernateTemplate().find(hql.toString(), volume.getIdVolume());
		TrackableItemInfoRepository infoRepository = this.trackableItemInfoRepositoryFactory.getRepository(infoType);
		List<TrackableItem> result = new ArrayList<TrackableItem>();
		for (Volume volumeDestino : volumes) {
			// The traced volume itself can match when its batches originate from its own batches;
			// it is skipped here, mirroring the same-volume rule in getDependencies.
			if (!volumeDestino.equals(volume)) {
				// Unlike createVolumeTrackableFromVolumeOrigemAgrupado, this keeps the caller's
				// infoType even when the no-info repository was chosen.
				VolumeTrackable volumeTrackable = new VolumeTrackable(volumeDestino, infoType);
				volumeTrackable.setRepository(this);
				volumeTrackable.setInfo(infoRepository.getInfo(volumeDestino));
				result.add(volumeTrackable);
			}
		}
		return result;
	}

	/**
	 * Public, unlike listVolumes. It lists each production order opened with an item whose batch
	 * belongs to the volume.
	 */
	public List<TrackableItem> listProductionOrders(Volume volume, TrackableItemInfoType infoType) {
		List<TrackableItem> result = new ArrayList<TrackableItem>();
		StringBuilder hql = new StringBuilder();
		hql.append("select distinct orpr ");
		hql.append(" from AberturaOP abop ");
		hql.append(" inner join abop.itensAbertura iaop ");
		hql.append(" inner join abop.ordemProducao orpr ");
		// These inner fetch joins load empresa, tipoOrdemProducao and letraAno with each order,
		// and exclude orders that lack any of them.
		hql.append(" inner join fetch orpr.empresa empr");
		hql.append(" inner join fetch orpr.tipoOrdemProducao ");
		hql.append(" inner join fetch orpr.letraAno ");
		hql.append(" where iaop.batch.volume.id = ? ");
		@SuppressWarnings("unchecked")
		List<OrdemProducao> ordensProducoes = (List<OrdemProducao>) this.getHibernateTemplate().find(hql.toString(), volume.getIdVolume());
		TrackableItemInfoRepository infoRepository = this.trackableItemInfoRepositoryFactory.getRepository(infoType);
		for (OrdemProducao ordemProducao : ordensProducoes) {
			OrdemProducaoTrackable ordemProducaoTrackable = new OrdemProducaoTrackable(ordemProducao, infoType);

			// Production-order items are attached to OrdemProducaoTrackableRepository rather than
			// this repository.
			ordemProducaoTrackable.setRepository(this.ordemProducaoTrackableRepository);
			ordemProducaoTrackable.setInfo(infoRepository.getInfo(ordemProducao));
			result.add(ordemProducaoTrackable);
		}
		return result;
	}
}
