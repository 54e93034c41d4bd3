/*
 * Chooses a product's purchase unit from a ParametroCompraCouro setting. It returns the main unit
 * when the parameter's suggestion type is PRINCIPAL, and the management unit otherwise, including
 * when no parameter was given.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

public class SugestaoUnidadeMedidaCompraLoteExpediente implements SugestaoUnidadeMedidaCompra {

    private final ParametroCompraCouro parametroCompraCouro;

    public SugestaoUnidadeMedidaCompraLoteExpediente(final ParametroCompraCouro parametroCompraCouro) {
        this.parametroCompraCouro = parametroCompraCouro;
    }

    @Override
    public UnidadeMedida getUnidadeMedida(final Produto produto) {
        // Calling equals on the constant makes a null suggestion type fall to the management unit
        // as well.
        if (parametroCompraCouro != null &&
            PrincipalGerencial.PRINCIPAL.equals(parametroCompraCouro.getSugestaoTipoUnidadeMedidaCompraCouro())) {
            return produto.getUnidadeMedida();
        } else {
            return produto.getUnidadeMedidaGerencial();
        }
    }
}
