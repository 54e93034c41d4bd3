/*
 * Contract for writing an order item's unit prices into the per-currency rows of an invoice item.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

public interface NotaClienteRomaneioValorUnitarioService {
	
	public void setValorUnitario(ItemNotaCliente itemNotaCliente, ItemPedido itemPedido);

}
