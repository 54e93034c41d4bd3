package com.belrifen.antara.venda.comissao;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.faturamento.domain.ItemNfClienteComissao;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissao;

import java.util.List;

/**
 * Computes commission lines for an order item, or for a client invoice item using an economic
 * index. Both methods return an empty list when nothing applies.
 */
@Deprecated
public interface ComissaoService {

    List<ItemPedidoComissao> getItensPedidosComissoes(ItemPedido itemPedido);

    List<ItemNfClienteComissao> getItensNfClientesComissoes(ItemNotaCliente itemNotaCliente, IndiceEconomico indiceEconomico);

}
