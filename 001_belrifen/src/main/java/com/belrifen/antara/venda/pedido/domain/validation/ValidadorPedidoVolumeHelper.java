/*
 * Collects the products an order item may be fulfilled with: the item's own product, if set,
 * followed by the product of each modulation of the item. Duplicates are kept, since the
 * validators here only test membership with contains.
 */
package com.belrifen.antara.venda.pedido.domain.validation;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedido;

import java.util.ArrayList;
import java.util.List;

public class ValidadorPedidoVolumeHelper {

    public static List<Produto> getProdutoModulacaoItemPedido(ItemPedido itemPedido) {
        List<Produto> produtos = new ArrayList<Produto>();
        if(itemPedido.getProduto()!= null) {
            produtos.add(itemPedido.getProduto());
        }
        for (ModulacaoItemPedido modulacaoItemPedido : itemPedido.getModulacoesItensPedidos()) {
            produtos.add(modulacaoItemPedido.getProduto());
        }
        return produtos;
    }
}
