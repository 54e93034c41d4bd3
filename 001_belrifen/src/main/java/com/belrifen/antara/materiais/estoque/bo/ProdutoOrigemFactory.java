/*
 * Returns ProdutoOrigemAntara for ANTARA; any other value, null included, gets ProdutoOrigemZim.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.enums.CodigoProdutoOrigem;

public class ProdutoOrigemFactory {

	public static ProdutoOrigem build(CodigoProdutoOrigem codigoProdutoOrigem) {
		if (codigoProdutoOrigem == CodigoProdutoOrigem.ANTARA) {
			return new ProdutoOrigemAntara();
		} else {
			return new ProdutoOrigemZim();
		}
	}

}
