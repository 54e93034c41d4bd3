package com.belrifen.antara.venda.pedido.service;

/**
 * Vazio
 * 
 *
 */
public class PedidoLiberacaoEmptyCommand implements PedidoLiberacaoCommand {

	@Override
	public void execute() {
		// Não faz nada.
	}
}
