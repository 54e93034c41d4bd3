package com.belrifen.antara.industrial.rastreabilidade;

import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItem;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfoType;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

/**
 * Classe para fornecer acesso aos itens de rastreabilidade da produção.
 */
@AntaraService
public class RastreabilidadeProducaoFacade {

    @Resource
    private TrackableItemSession trackableItemSession;

    /**
     * Retorna as {@link TrackableItem} dependentes de {@link TrackableItem}
     */
    public List<TrackableItem> getDependents(TrackableItem item) {
        // bind attaches the matching repository before dependents are loaded from the item.
        return trackableItemSession.bind(item).getDependents();
    }

    /**
     * Retorna as {@link TrackableItem} dependencias de {@link TrackableItem}
     */
    public List<TrackableItem> getDependencies(TrackableItem item) {
        // bind attaches the matching repository before dependencies are loaded from the item.
        return trackableItemSession.bind(item).getDependencies();
    }

    /**
     * Cria uma instancia de {@link TrackableItem} associando o objeto informado e o tipo de detalhamento.
     * @param item {@link OrdemProducao}, {@link LoteExpediente}, {@link Volume} ou {@link Batch}
     * @param trackableItemInfoType informações de detalhamento da rastreabilidade.
     */
    public TrackableItem getTrackableItem(Object item, TrackableItemInfoType trackableItemInfoType) {
        // Throws ApplicationException for objects of an unsupported type.
        return trackableItemSession.createTrackableItem(item, trackableItemInfoType);
    }
}
