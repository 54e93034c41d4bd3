/*
 * Decides whether a description should be inserted for an invoice item. It returns true only when
 * the item's product code differs from the previous item's, so it expects the items to arrive
 * grouped by product.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;

public class InsereDescricaoItemNotaController {

	Produto produtoAnterior = null;

	/**
	 * Keeps its state between calls. For example, for products A, A, B, A it returns true, false,
	 * true, true, so one instance should be used for one pass over the items.
	 */
	public boolean deveInserir(ItemNotaCliente item) {
		if (produtoAnterior == null) {
			produtoAnterior = item.getProduto();
			return true;
		} else {
			if (produtoAnterior.getCdProduto().equals(item.getProduto().getCdProduto())) {
				return false;
			} else {
				produtoAnterior = item.getProduto();
				return true;
			}
		}
	}

}
