/*
 * Package-private view that exposes a Produto and its peMaterial value.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;

interface ProdutoQuimico {
    Produto getProduto();
    Double getPeMaterial();
}
