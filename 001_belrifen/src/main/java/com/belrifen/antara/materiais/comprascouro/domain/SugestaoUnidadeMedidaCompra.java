package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

/**
 * Ponto de extensão para permitir alternar a sugestão de unidade de medida em
 * relação ao produto.
 */
public interface SugestaoUnidadeMedidaCompra {

    /**
     * Retorna unidade de medida com base no produto.
     */
    UnidadeMedida getUnidadeMedida(final Produto produto);
}
