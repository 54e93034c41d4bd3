/*
 * Looks up a Produto from a code; each implementation chooses which code.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.materiais.estoque.domain.Produto;

public interface ProdutoOrigem {

	public abstract Produto getProduto(String cdProduto);

}
