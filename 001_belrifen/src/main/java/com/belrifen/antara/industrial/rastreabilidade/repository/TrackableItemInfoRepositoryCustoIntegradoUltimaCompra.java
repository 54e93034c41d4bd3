/*
 * Ties AbstractTrackableItemInfoRepositoryCustoIntegradoTotal to the CUSTO_INTEGRADO_ULTIMA_COMPRA
 * info type. getInfoType is the only override, so all other behaviour is inherited.
 */
package com.belrifen.antara.industrial.rastreabilidade.repository;

import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfoType;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfoTypeCustoIntegradoTotal;
import com.belrifen.dao.annotation.AntaraRepository;

@AntaraRepository
public class TrackableItemInfoRepositoryCustoIntegradoUltimaCompra extends AbstractTrackableItemInfoRepositoryCustoIntegradoTotal {

	@Override
	@SuppressWarnings("unchecked")
	public <T extends TrackableItemInfoType> T getInfoType() {
		// The unchecked cast is resolved at the caller's assignment, not here.
		return (T) TrackableItemInfoTypeCustoIntegradoTotal.CUSTO_INTEGRADO_ULTIMA_COMPRA;
	}

}
