/*
 * Supplies the inputs that ConsumoMaterial reads once, in its constructor, for calculaConsumo.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

public interface ConsumoMaterialConfig {
    Produto getProduto();

    /**
     * Fraction applied as the last multiplier, for example 0.02 of the base.
     */
    Double getPeMaterial();
    Double getPeDesclassificacao();

    Double getPeQuebraRendimento();
    Double getFatorQuantidade();
    UnidadeMedida getUnidadeMedidaFator();
}
