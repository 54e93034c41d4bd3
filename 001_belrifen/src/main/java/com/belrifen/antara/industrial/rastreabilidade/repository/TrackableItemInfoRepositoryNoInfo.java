/*
 * Null-object TrackableItemInfoRepository. It reports a null info type and returns an empty list
 * for every source kind (LoteExpediente, OrdemProducao, Volume, Batch), so callers can attach info
 * without null checks.
 */
package com.belrifen.antara.industrial.rastreabilidade.repository;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfo;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfoType;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.List;

@AntaraService
public class TrackableItemInfoRepositoryNoInfo extends TrackableItemInfoRepository {

	@Override
	public <T extends TrackableItemInfoType> T getInfoType() {
		// Null here matches the factory's treatment of a null info type as the no-info case. Items
		// built from this repository's type therefore carry no type.
		return null;
	}

	@Override
	public List<TrackableItemInfo> getInfo(LoteExpediente loteExpediente) {
		// Collections.emptyList is immutable, so callers must not add to the lists these methods
		// return.
		return Collections.emptyList();
	}

	@Override
	public List<TrackableItemInfo> getInfo(OrdemProducao ordemProducao) {
		return Collections.emptyList();
	}

	@Override
	public List<TrackableItemInfo> getInfo(Volume volume) {
		return Collections.emptyList();
	}

	@Override
	public List<? extends TrackableItemInfo> getInfo(Batch batch) {
		return Collections.emptyList();
	}

}
