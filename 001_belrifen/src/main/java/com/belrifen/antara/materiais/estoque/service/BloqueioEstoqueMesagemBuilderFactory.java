/*
 * Maps a lock reason to its message builder, returning a new instance on each call.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.enums.MotivoBloqueioEstoque;
import com.belrifen.antara.exceptions.BusinessRuleException;

public class BloqueioEstoqueMesagemBuilderFactory {

    public static BloqueioEstoqueMesagemBuilder build(MotivoBloqueioEstoque motivoBloqueioEstoque) {
        // Only INVENTARIO_ESTOQUE and BLOQUEIO_ESTOQUE_BATCH are handled; any other reason throws
        // BusinessRuleException naming it, and a null reason fails at the switch.
        switch (motivoBloqueioEstoque) {
            case INVENTARIO_ESTOQUE:
                return new BloqueioEstoqueInventarioMessageBuilder();
            case BLOQUEIO_ESTOQUE_BATCH:
                return new BloqueioEstoqueBatchMessageBuilder();
            default:
                throw new BusinessRuleException(String.format("Sem tratamento para bloqueio estoque %s", motivoBloqueioEstoque.toString()));
        }
    }
}
