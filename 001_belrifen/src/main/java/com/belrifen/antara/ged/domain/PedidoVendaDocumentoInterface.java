/*
 * Contract for a check-table entity that is serializable and can be linked to a sales order
 * through setPedidoVenda.
 */
package com.belrifen.antara.ged.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.venda.pedido.domain.Pedido;

import java.io.Serializable;

public interface PedidoVendaDocumentoInterface extends CheckTableInterface, Serializable {

	public void setPedidoVenda(Pedido pedidoVenda);

}
