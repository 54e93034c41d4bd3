/*
 * Ties AbstractTrackableItemInfoRepositoryCustoIntegradoUnitario to the
 * CUSTO_INTEGRADO_ULTIMA_COMPRA_UNITARIO_PRINCIPAL info type. getInfoType is the only override, so
 * everything else comes from the unit-cost base class, unchanged.
 */
package com.belrifen.antara.industrial.rastreabilidade.repository;

import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfoType;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfoTypeCustoIntegradoUnitario;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class TrackableItemInfoRepositoryCustoIntegradoValorUltimaCompraUnitarioPrincipal extends AbstractTrackableItemInfoRepositoryCustoIntegradoUnitario {

	@Override
	@SuppressWarnings("unchecked")
	public <T extends TrackableItemInfoType> T getInfoType() {
		// The unchecked cast is resolved at the caller's assignment, not here.
		return (T) TrackableItemInfoTypeCustoIntegradoUnitario.CUSTO_INTEGRADO_ULTIMA_COMPRA_UNITARIO_PRINCIPAL;
	}

}
