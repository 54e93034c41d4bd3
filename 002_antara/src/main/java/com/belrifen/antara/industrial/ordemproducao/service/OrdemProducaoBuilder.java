/*
 * Contract for creating a production order from an opening-parameters object.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

public interface OrdemProducaoBuilder {

    OrdemProducao createOP(AberturaOPBuilderParameters builderParameter);
}
