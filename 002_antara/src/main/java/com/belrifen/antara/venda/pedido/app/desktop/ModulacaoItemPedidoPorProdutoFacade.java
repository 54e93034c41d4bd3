/*
 * Picks the product for a modulation item. It prefers the product set on the item, and otherwise
 * asks the DAO for a product of the item's class that differs from the order item's product.
 */
package com.belrifen.antara.venda.pedido.app.desktop;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.pedido.dao.ModulacaoItemPedidoProdutoDAO;
import com.belrifen.antara.venda.pedido.domain.ItemModulacao;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.hibernate.Hibernate;

@AntaraService
public class ModulacaoItemPedidoPorProdutoFacade {

	@Resource
	protected ModulacaoItemPedidoProdutoDAO modulacaoItemPedidoProdutoDAO;


	public Produto searchProduto(ItemModulacao itemModulacao, ItemPedido itemPedido) {
		if (itemModulacao.getProduto() != null) {
			return itemModulacao.getProduto();
		}
		if (itemPedido.getProduto() != null) {
			Produto produto = modulacaoItemPedidoProdutoDAO.searchDifferentProductByClass(itemModulacao.getClasse(), itemPedido.getProduto());
			if (produto != null) {
				// Loads the lazy detail collection now so callers can read it after the session
				// ends.
				Hibernate.initialize(produto.getProdutosDetalhes());
			}
			return produto;
		}
		return null;
	}
}
