package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

/**
 * Decides whether an order item has exceeded its tolerance.
 */
public interface ValidadorToleranciaItemPedido {
	
	/**
	 * Verifica se a tolerancia foi ultrapassada, retornando true em caso positivo
	 * 
	 * @param itemPedido cuja tolerancia será verifica
	 * @return true quando a tolerancia foi ultrapassada 
	 * @throws AntaraException Em caso de erro na conversão 
	 */
	boolean toleranciaItemPedidoFoiUltrapassada(ItemPedido itemPedido) throws AntaraException;


}
