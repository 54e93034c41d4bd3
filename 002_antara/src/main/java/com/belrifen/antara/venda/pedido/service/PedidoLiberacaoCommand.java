package com.belrifen.antara.venda.pedido.service;

/**
 * Commando para libera o pedido com todos os seus itens passíveis e executar a ação 
 *
 * @see PedidoLiberacaoCommandFactory
 */
public interface PedidoLiberacaoCommand {
	
	/**
	 * Executa liberação do pedido
	 */
	public void execute();

}
