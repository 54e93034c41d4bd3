/*
 * Search contract: a filled PesquisaItemPedido goes in, and one PesquisaPedidoView per matching
 * order comes out. PesquisaPedidoDAO implements it.
 */
package com.belrifen.antara.venda.pedido.app.desktop;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.venda.pedido.domain.PesquisaItemPedido;

import java.util.List;

public interface PesquisaPedidoSource {
	public List<PesquisaPedidoView> pesquisaPedidos(PesquisaItemPedido pesquisaItemPedido) throws AntaraException;
}
