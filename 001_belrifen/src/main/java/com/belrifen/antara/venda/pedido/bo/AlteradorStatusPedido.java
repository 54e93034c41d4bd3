/*
 * Contract pairing a yes-or-no check on a Pedido with a status change on it.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.venda.pedido.domain.Pedido;

public interface AlteradorStatusPedido {
	
	public boolean isCapacitado(Pedido pedido);
	
	public void alteraStatus(Pedido pedido);

}
