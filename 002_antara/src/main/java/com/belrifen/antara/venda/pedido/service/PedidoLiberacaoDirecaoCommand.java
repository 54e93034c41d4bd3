/*
 * When executed, marks the order as released by direction: sets the flag to "S" and records the
 * order's stamp user and today's date.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.venda.pedido.domain.Pedido;

import org.joda.time.LocalDate;

/**
 * Liberação Direção
 * 
 *
 */
public class PedidoLiberacaoDirecaoCommand implements PedidoLiberacaoCommand {
	
	private Pedido pedido;
	
	public PedidoLiberacaoDirecaoCommand(Pedido pedido) {
		this.pedido = pedido;
	}
	
	@Override
	public void execute() {
		
		this.pedido.setDmLiberacaoDirecao("S");
		this.pedido.setTxUsuarioLibDirecao(this.pedido.getUsuarioStamp());
		this.pedido.setDtLiberacaoDirecao(new LocalDate());
		
	}

}
