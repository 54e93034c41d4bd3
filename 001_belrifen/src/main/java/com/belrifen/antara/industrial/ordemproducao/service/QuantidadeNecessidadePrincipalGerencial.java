/*
 * Pairs a principal quantity and its unit with a managerial quantity and its unit, for the
 * adapters that implement it.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

public interface QuantidadeNecessidadePrincipalGerencial {

    Double getQtPrincipal();

    UnidadeMedida getUnidadeMedida();

    Double getQtGerencial();

    UnidadeMedida getUnidadeMedidaGer();

}
