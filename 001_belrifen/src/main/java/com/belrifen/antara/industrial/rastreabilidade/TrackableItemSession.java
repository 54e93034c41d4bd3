/*
 * Builds and prepares trackable wrappers around production orders, shipping lots, volumes and
 * batches. createTrackableItem chooses a wrapper by the runtime class of the object, gives it the
 * matching per-type repository, and fills it with info rows from a repository that the factory
 * picks by the info type. bind attaches the per-type repository to a wrapper that already exists;
 * the facade calls bind before it asks a wrapper for its dependents or dependencies. The injected
 * repositories are shared by every wrapper this session creates or binds.
 */
package com.belrifen.antara.industrial.rastreabilidade;

import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.rastreabilidade.domain.AbstractTrackableItem;
import com.belrifen.antara.industrial.rastreabilidade.domain.BatchTrackable;
import com.belrifen.antara.industrial.rastreabilidade.domain.LoteExpedienteTrackable;
import com.belrifen.antara.industrial.rastreabilidade.domain.OrdemProducaoTrackable;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItem;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfo;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfoType;
import com.belrifen.antara.industrial.rastreabilidade.domain.VolumeTrackable;
import com.belrifen.antara.industrial.rastreabilidade.repository.BatchTrackableRepository;
import com.belrifen.antara.industrial.rastreabilidade.repository.LoteExpedienteTrackableRepository;
import com.belrifen.antara.industrial.rastreabilidade.repository.OrdemProducaoTrackableRepository;
import com.belrifen.antara.industrial.rastreabilidade.repository.TrackableItemInfoRepository;
import com.belrifen.antara.industrial.rastreabilidade.repository.TrackableItemInfoRepositoryFactory;
import com.belrifen.antara.industrial.rastreabilidade.repository.VolumeTrackableRepository;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TrackableItemSession {

    /**
     * One repository per wrapper type; createXxxTrackable and bind both pick from these four by
     * type, so a new trackable type needs a field here and a branch in both places.
     */
    @Resource
    private VolumeTrackableRepository volumeTrackableRepository;
    @Resource
    private OrdemProducaoTrackableRepository ordemProducaoTrackableRepository;
    @Resource
    private LoteExpedienteTrackableRepository loteExpedienteTrackableRepository;
    @Resource
    private BatchTrackableRepository batchTrackableRepository;


    /**
     * Chooses the info repository from the TrackableItemInfoType alone, separately from the
     * wrapper-type repositories above.
     */
    @Resource
    private TrackableItemInfoRepositoryFactory trackableItemInfoRepositoryFactory;

    /**
     * Cria uma instancia de {@link TrackableItem} que opera o objeto informado dentro da sessão.
     * @param item {@link OrdemProducao}, {@link LoteExpediente}, {@link Volume} ou {@link Batch}
     * @param trackableItemInfoType Informação do item
     * @return Uma instancia de {@link OrdemProducaoTrackable}, {@link LoteExpedienteTrackable}, {@link VolumeTrackable} ou {@link BatchTrackable}.
     */
    public TrackableItem createTrackableItem(Object item, TrackableItemInfoType trackableItemInfoType) {
        TrackableItem trackableItem = null;
        // The info repository is looked up before the item type is checked, so the factory is
        // called even when the item turns out to be untrackable.
        TrackableItemInfoRepository trackableItemInfoRepository = trackableItemInfoRepositoryFactory.getRepository(trackableItemInfoType);
        List<TrackableItemInfo> info = new ArrayList<>();

        // The branches are tested in order and the first instanceof match wins; each branch casts
        // the item again so the matching getInfo overload is selected.
        if (item instanceof OrdemProducao) {
            trackableItem = createOrdemProducaoTrackable((OrdemProducao) item, trackableItemInfoType);
            info.addAll(trackableItemInfoRepository.getInfo((OrdemProducao) item));
        } else if (item instanceof LoteExpediente) {
            trackableItem = createLoteExpedienteTrackable((LoteExpediente) item, trackableItemInfoType);
            info.addAll(trackableItemInfoRepository.getInfo((LoteExpediente) item));
        } else if (item instanceof Volume) {
            trackableItem = createVolumeTrackable((Volume) item, trackableItemInfoType);
            info.addAll(trackableItemInfoRepository.getInfo((Volume) item));
        } else if (item instanceof Batch) {
            trackableItem = createBatchTrackable((Batch) item, trackableItemInfoType);
            info.addAll(trackableItemInfoRepository.getInfo((Batch) item));
        }

        // A null item or an object of any other class leaves trackableItem null and ends here with
        // an ApplicationException.
        if (trackableItem == null) {
            throw new ApplicationException("The item is not trackable");
        }

        // The wrapper receives a new list holding copies of the info references, not the list
        // object that the info repository returned.
        trackableItem.setInfo(info);
        return trackableItem;
    }

    /**
     * Each factory method below wraps the domain object with the info type and injects that type's
     * repository, which the wrapper needs before it can resolve related items.
     */
    private TrackableItem createVolumeTrackable(Volume item, TrackableItemInfoType trackableItemInfoType) {
        VolumeTrackable volumeTrackable = new VolumeTrackable(item, trackableItemInfoType);
        volumeTrackable.setRepository(volumeTrackableRepository);
        return volumeTrackable;
    }

    private TrackableItem createLoteExpedienteTrackable(LoteExpediente item, TrackableItemInfoType trackableItemInfoType) {
        LoteExpedienteTrackable loteExpedienteTrackable = new LoteExpedienteTrackable(item, trackableItemInfoType);
        loteExpedienteTrackable.setRepository(loteExpedienteTrackableRepository);
        return loteExpedienteTrackable;
    }

    private TrackableItem createOrdemProducaoTrackable(OrdemProducao ordemProducao, TrackableItemInfoType trackableItemInfoType) {
        OrdemProducaoTrackable ordemProducaoTrackable = new OrdemProducaoTrackable(ordemProducao, trackableItemInfoType);
        ordemProducaoTrackable.setRepository(ordemProducaoTrackableRepository);
        return ordemProducaoTrackable;
    }

    private TrackableItem createBatchTrackable(Batch item, TrackableItemInfoType trackableItemInfoType) {
        BatchTrackable batchTrackable = new BatchTrackable(item, trackableItemInfoType);
        batchTrackable.setRepository(batchTrackableRepository);
        return batchTrackable;
    }

    /**
     * Viculo o repositorio aos itens
     * @param item
     * @return o objeto vinculado
     */
    public TrackableItem bind(TrackableItem item){
        // Casting to AbstractTrackableItem requires each of these wrapper classes to extend it;
        // the branch order mirrors the one in createTrackableItem.
        if (item instanceof OrdemProducaoTrackable){
            ((AbstractTrackableItem)item).setRepository(ordemProducaoTrackableRepository);
        } else if (item instanceof LoteExpedienteTrackable){
            ((AbstractTrackableItem)item).setRepository(loteExpedienteTrackableRepository);
        } else if (item instanceof VolumeTrackable){
            ((AbstractTrackableItem)item).setRepository(volumeTrackableRepository);
        } else if (item instanceof BatchTrackable){
            ((AbstractTrackableItem)item).setRepository(batchTrackableRepository);
        }
        // An item that matches none of the wrapper types, or is null, is returned unchanged and
        // has no repository set.
        return item;
    }

}
