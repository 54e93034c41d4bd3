package com.belrifen.antara.industrial.rastreabilidade.repository;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

/**
 * Services of {@link TrackableItem} {@link AgrupadorVolume}
 */
@AntaraService
public class AgrupamedorVolumeBatchUnicoTrackableService {

    /**
     * Every query in this service runs through this DaoManager.
     */
    @Resource
    private DaoManager dao;

    /**
     * Get list of {@link AgrupadorVolume} grouped into a single batch for the given destination
     * {@link Volume}.
     * 
     * @param volumeDestino destination {@link Volume}
     * @return the matching {@link AgrupadorVolume} list
     */
    public List<AgrupadorVolume> encontraAgrupamentoEmBatchUnico(Volume volumeDestino) {
	HQLBuilder hql;

	// Only groupings for the given volume whose method is 'U' and whose situation is 'N' are
	// returned. Changing either literal changes which groupings count as a single batch.
	hql = new HQLBuilder().append(" SELECT agvo ")
		.append(" FROM AgrupadorVolume agvo ")
		.append(" WHERE agvo.volume = :volumeDestino ", volumeDestino)
		.append(" AND agvo.metodoAgrupamentoUtilizado = 'U' ")
		.append(" AND agvo.dmSituacao = 'N' ");

	// Named parameters come from the builder, so volumeDestino is bound and never concatenated
	// into the HQL.
	return dao.namedQuery(hql.toString(), hql.toNamedParameters());
    }
}
