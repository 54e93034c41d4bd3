/*
 * Contract for objects that expose a production order type and a document number.
 */
package com.belrifen.antara.industrial.ordemproducao.util;

import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;

public interface TipoOrdemProducaoIntegrationInterface {

    TipoOrdemProducao getTipoOrdemProducao();

    Number getNrDocumento();
}
