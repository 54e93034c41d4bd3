/*
 * Turns a Batch into the matching trackable wrapper by switching on its type. It unwraps the
 * domain entity from the concrete batch subclass (expedition lot, production order or volume). It
 * wraps that entity with the info repository's info type and forces Hibernate to load the
 * associations the wrapper needs. It then attaches the repository that lists the item's neighbours
 * and fills the item's info from the info repository. The three neighbour repositories come in
 * through the constructor and are kept final.
 */
package com.belrifen.antara.industrial.rastreabilidade.repository;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.rastreabilidade.domain.LoteExpedienteTrackable;
import com.belrifen.antara.industrial.rastreabilidade.domain.OrdemProducaoTrackable;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItem;
import com.belrifen.antara.industrial.rastreabilidade.domain.VolumeTrackable;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;

import org.hibernate.Hibernate;

/**
 * Transform a {@link Batch} to a {@link TrackableItem}
 */
public class BatchToTrackableItemTransformer {

    /**
     * Attached to every OrdemProducaoTrackable built here so that item can later list its own
     * dependencies and dependents.
     */
    private final OrdemProducaoTrackableRepository ordemProducaoTrackableRepository;

    private final VolumeTrackableRepository volumeTrackableRepository;

    private final LoteExpedienteTrackableRepository loteExpedienteTrackableRepository;

    /**
     * The parameter order (volume, production order, expedition lot) differs from the field order,
     * so callers must pass them in this order.
     */
    public BatchToTrackableItemTransformer(
	    VolumeTrackableRepository volumeTrackableRepository,
	    OrdemProducaoTrackableRepository ordemProducaoTrackableRepository,
	    LoteExpedienteTrackableRepository loteExpedienteTrackableRepository) {
	super();
	this.volumeTrackableRepository = volumeTrackableRepository;
	this.ordemProducaoTrackableRepository = ordemProducaoTrackableRepository;
	this.loteExpedienteTrackableRepository = loteExpedienteTrackableRepository;
    }

    /**
     * Transform a {@link Batch} to a {@link TrackableItem}
     * 
     * @param batch
     * @param infoRepository
     * @return the trackable item for the batch
     */
    public TrackableItem transform(Batch batch, TrackableItemInfoRepository infoRepository) {

	// Switching on a null type throws NullPointerException before any case is tried.
	switch (batch.getType()) {
	case LOTE_EXPEDIENTE:
	    // The downcast relies on getType matching the batch's concrete class; a mismatch throws
	    // ClassCastException.
	    LoteExpediente loteExpediente = ((LoteExpedienteBatch) batch).getLoteExpediente();
	    LoteExpedienteTrackable loteExpedienteTrackable = new LoteExpedienteTrackable(
		    loteExpediente, infoRepository
		    .getInfoType());
	    // Loads the lazy company association through the expediente so it can be read after the
	    // Hibernate session has closed.
	    Hibernate.initialize(loteExpediente.getExpediente().getEmpresa());
	    loteExpedienteTrackable.setRepository(loteExpedienteTrackableRepository);
	    loteExpedienteTrackable.setInfo(infoRepository.getInfo(loteExpediente));
	    return loteExpedienteTrackable;
	case ORDEM_PRODUCAO:
	    OrdemProducao ordemProducao = ((OrdemProducaoBatch) batch).getOrdemProducao();
	    OrdemProducaoTrackable ordemProducaoTrackable = new OrdemProducaoTrackable(
		    ordemProducao, infoRepository.getInfoType());
	    // The production order needs its company, year letter and order type loaded; the same
	    // three are fetch-joined in LoteExpedienteTrackableRepository.
	    Hibernate.initialize(ordemProducao.getEmpresa());
	    Hibernate.initialize(ordemProducao.getLetraAno());
	    Hibernate.initialize(ordemProducao.getTipoOrdemProducao());
	    ordemProducaoTrackable.setRepository(ordemProducaoTrackableRepository);
	    ordemProducaoTrackable.setInfo(infoRepository.getInfo(ordemProducao));
	    return ordemProducaoTrackable;
	case VOLUME:
	    Volume volume = ((VolumeBatch) batch).getVolume();
	    // Here the volume itself is initialised before its packaging, as it may still be an
	    // unloaded proxy taken from the batch.
	    Hibernate.initialize(volume);
	    Hibernate.initialize(volume.getEmbalagem());
	    VolumeTrackable volumeTrackable = new VolumeTrackable(volume, infoRepository
		    .getInfoType());
	    volumeTrackable.setRepository(volumeTrackableRepository);
	    volumeTrackable.setInfo(infoRepository.getInfo(volume));
	    return volumeTrackable;
	}
	// Reached for any batch type other than these three, since the switch has no default branch.
	throw new BusinessRuntimeException("Invalid batch " + batch.toFormattedString());
    }

}
