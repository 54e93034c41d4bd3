/*
 * Returns the principal or the managerial unit of measure for a filter, each time through a new
 * OrigemUnidadeMedidaOpExtractor created for that call. The facade therefore keeps no state
 * between calls, and the extractor alone decides which unit is returned.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.domain.OrigemUnidadeMedidaFilter;
import com.belrifen.antara.industrial.ordemproducao.util.OrigemUnidadeMedidaOpExtractor;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class OrigemUnidadeMedidaFacade {
    public UnidadeMedida getUnidadeMedida(OrigemUnidadeMedidaFilter filter) {
        return new OrigemUnidadeMedidaOpExtractor()
            .getUnidadeMedidaPrincipal(filter);
    }

    public UnidadeMedida getUnidadeMedidaGer(OrigemUnidadeMedidaFilter filter) {
        return new OrigemUnidadeMedidaOpExtractor()
            .getUnidadeMedidaGerencial(filter);
    }
}
